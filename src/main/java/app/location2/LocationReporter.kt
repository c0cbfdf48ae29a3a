/*
 * Gathers the device's last known position through the fused location provider and sends it in two
 * ways: as incident location entries split into US and EU batches, and as an automatic check-in
 * for the alert account. fetchLocation wraps retrieveLocation, which checks permission and
 * provider state first; callers such as uploadLocationFor15Min and startAutoCheckIn then pass the
 * result to uploadLocation or uploadLocationWithAutoCheckIn. Those two do their database and
 * account reads on the RxJava io scheduler and continue on the computation scheduler, with
 * subscriptions held in one shared CompositeDisposable. Region uploads reuse Retrofit clients
 * built on first need, and failures are reported through LocationLogger and, when the stored app
 * setting enables geo-location logging, through a notification.
 */
package app.location2

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import timber.log.Timber
import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.ActivityManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.location.Location
import android.location.LocationManager
import android.media.AudioAttributes
import android.media.RingtoneManager
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import app.account.AccountRepository
import app.analytics.AppCenterLogger
import app.api.config.ApiConfig
import app.device.DeviceUtils
import app.location.LocationLogger
import app.locationalert.GeofenceManager
import mapengine.MapEngine
import app.model.OrgSettingsRepository2
import app.network.AppConfig
import app.network.ServerEnvironments
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.data.model.api.ApiClient
import com.teldetro.mobile.iv.recipient.data.model.api.ApiManager
import com.teldetro.mobile.iv.recipient.data.model.api.ApiService
import com.teldetro.mobile.iv.recipient.data.model.api.exception.ApiException
import com.teldetro.mobile.iv.recipient.data.model.entity.CheckInParam
import com.teldetro.mobile.iv.recipient.db2.EmaDatabase
import com.teldetro.mobile.iv.recipient.domain.EBLocation
import com.teldetro.mobile.iv.recipient.domain.IncidentLocation
import com.teldetro.mobile.iv.recipient.ui.setting.AboutUI
import com.teldetro.mobile.iv.recipient.util.AppLogger
import com.teldetro.mobile.iv.recipient.util.AppPreferences
import com.teldetro.mobile.iv.recipient.util.GsonProvider
import com.teldetro.mobile.iv.recipient.util.UiUtils
import com.teldetro.mobile.model.Account
import com.teldetro.mobile.model.AppSetting
import com.teldetro.mobile.model.ConfigButtonData
import com.teldetro.mobile.model.LocationTracingSetting
import com.teldetro.mobile.model.OrganizationSetting
import com.teldetro.mobile.util.EBLibUtils
import com.google.android.gms.location.LocationServices
import java.net.SocketTimeoutException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import permission.PermissionChecker2
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * LocationReporter is responsible for collecting device location,
 * preparing location payloads (incident/auto check-in), and uploading them.
 */
object LocationReporter {
    /**
     * Prefix for every LocationLogger message written here, so log lines from this object can be
     * told apart.
     */
    private val tag = LocationReporter::class.java.simpleName
    /**
     * Built once, on the first upload that has entries, and shared by both region clients; each
     * Retrofit instance calls build() on it, so each gets its own OkHttpClient with the same
     * 60-second timeouts and logging interceptor.
     */
    private var httpClientBuilder: OkHttpClient.Builder? = null
    /**
     * Cached for the life of the process once created, so its base URL is read from AppConfig only
     * at first creation.
     */
    private var retrofitUs: Retrofit? = null
    /**
     * Same caching rule as retrofitUs, but for the EU base URL.
     */
    private var retrofitEu: Retrofit? = null
    /**
     * Holds the auto check-in subscriptions and the per-call holders created by uploadLocation.
     */
    private val disposables = CompositeDisposable()
    /**
     * Fixed to GOOGLE, so the provider check in retrieveLocation always takes the fused-location
     * branch.
     */
    private val locationProvider = MapEngine.GOOGLE

    /**
     * Failure listener target for the fused-location task: logs the exception and raises a
     * notification, which only appears if geo-location logging is enabled in the app setting.
     */
    private fun onRetrieveFailure(context: Context?, exception: Exception) {
        LocationLogger.INSTANCE.uploadLocation(context, "retrieveLocation: failure --> $exception")
        sendNotification(context, "retrieveLocation failure: addOnFailureListener...")
    }

    /**
     * Fills the two caller-owned lists in place and returns nothing; the caller learns the outcome
     * only by checking whether the lists are still empty. Runs on the io scheduler because it
     * reads the database and account repository.
     */
    private fun collectIncidentLocations(
        context: Context?,
        location: EBLocation,
        incidentLocationUS: MutableList<IncidentLocation>,
        incidentLocationEU: MutableList<IncidentLocation>
    ) {
        val anonymousAccounts = AccountRepository.getInstance().getAccountsLoadedList()
        val loginAccounts = AccountRepository.getInstance().getLoadedAccounts()
        val deviceLocationBean = IncidentLocation.DeviceLocationBean()
        deviceLocationBean.lat = location.latitude
        deviceLocationBean.lon = location.longitude

        // A missing app setting returns before anything is added, so both lists stay empty and
        // uploadLocation then logs that there is nothing to send.
        val appSetting = EmaDatabase.buildDatabase(EBLibUtils.application!!).appSettingDao().findSettings()
        if (appSetting == null) {
            LocationLogger.INSTANCE.uploadLocation(
                context,
                "$tag->transformIncidentLocation - appSetting!!!!!!!!!! is null "
            )
            return
        }

        // The private section runs only for logged-in accounts; the public section further down
        // runs whether or not this one did.
        if (loginAccounts == null || loginAccounts.isEmpty()) {
            LocationLogger.INSTANCE.uploadLocation(context, "$tag->transformIncidentLocation - No Login Accounts")
        } else {
            LocationLogger.INSTANCE.uploadLocation(context, "$tag->transformIncidentLocation - have Accounts")
            // ************************************************************************************
            // 1. collect private locations
            // ************************************************************************************
            val privateLocationOrgIdArray = AppPreferences.getInstance()
                .getStringSetPreference("KEY_PRIVATE_ORG")?.toTypedArray()
                ?: appSetting.locationSettingsPrivateOrgs?.takeIf { it.isNotEmpty() }
                    ?.split(",")?.toTypedArray()
            if (privateLocationOrgIdArray == null || privateLocationOrgIdArray.isEmpty()) {
                LocationLogger.INSTANCE.uploadLocation(
                    context,
                    "$tag->transformIncidentLocation - NO private orgIds"
                )
            } else {
                LocationLogger.INSTANCE.uploadLocation(
                    context,
                    "$tag->transformIncidentLocation - private settings ON orgIds: $privateLocationOrgIdArray"
                )
                // Each account is paired with every matching org id. A duplicated id in the comma
                // list therefore adds the same account twice.
                for (account in loginAccounts) {
                    val individualities = account.individualities
                    // The first individuality supplies the contact and organization ids below, so
                    // an account without any cannot produce an entry.
                    if (individualities.isNullOrEmpty()) {
                        LocationLogger.INSTANCE.uploadLocation(
                            context,
                            "$tag->uploadLocation - account individualities null, account:$account.nickname"
                        )
                        continue
                    }
                    for (orgId in privateLocationOrgIdArray) {
                        if (account.orgnizationId == orgId.toString()) {
                            // Private entries carry contact and organization ids. Public entries
                            // built below carry only device id, location and UD id.
                            val incidentLocation = IncidentLocation().setDeviceId(account.id)
                                .setDeviceLocation(deviceLocationBean)
                                .setUdId(DeviceUtils.androidId)
                                .setContactId(individualities[0].contactId)
                                .setOrganizationId(individualities[0].organizationId)

                            // Only an account whose region is US goes to the US list; every other
                            // region, including an unknown one, goes to the EU list. The public
                            // loop below uses the opposite default.
                            if (account.region == Account.Region.US) {
                                incidentLocationUS.add(incidentLocation)
                            } else {
                                // EU or other regions
                                incidentLocationEU.add(incidentLocation)
                            }
                        }
                    }
                }
            }
        }

        // ************************************************************************************
        // 2. Public location
        // ************************************************************************************

        var publicLocationSetting = AppPreferences.getInstance().isPublicLocationSetting

        // The preference and the app setting are OR-ed: public sharing is on if either one says
        // so, and the app setting is read only when the preference is false.
        if (!publicLocationSetting) {
            publicLocationSetting = appSetting.isLocationSettingsPublic
        }


        if (publicLocationSetting && anonymousAccounts != null && !anonymousAccounts.isEmpty()) {
            LocationLogger.INSTANCE.uploadLocation(
                context,
                "$tag->transformIncidentLocation - have anonymousAccounts and PublicLocationSetting is ON"
            )
            // One entry per anonymous account, all sharing the same deviceLocationBean instance.
            for (account in anonymousAccounts) {
                val incidentLocation = IncidentLocation().setDeviceId(account.id)
                    .setDeviceLocation(deviceLocationBean)
                    .setUdId(DeviceUtils.androidId)

                // Only EU accounts go to the EU list here; US and any other region fall into the
                // US list.
                if (account.region == Account.Region.EU) {
                    incidentLocationEU.add(incidentLocation)
                } else {
                    // US or other regions
                    incidentLocationUS.add(incidentLocation)
                }
            }
        } else {
            // Both checks are independent, so when the setting is off and there are no anonymous
            // accounts, both messages are logged.
            if (anonymousAccounts == null || anonymousAccounts.isEmpty()) {
                LocationLogger.INSTANCE.uploadLocation(
                    context,
                    "$tag->transformIncidentLocation - anonymousAccounts is null"
                )
            }
            if (!publicLocationSetting) {
                LocationLogger.INSTANCE.uploadLocation(
                    context,
                    "$tag->transformIncidentLocation - PublicLocationSetting is OFF"
                )
            }
        }

    }

    /**
     * Sends one region's entries in a single request. isEU selects the API key from ApiConfig, and
     * message and isMustUpload are used only in the log text. The call is asynchronous: this
     * method returns before the server answers.
     */
    private fun uploadLocationBatch(
        retrofit: Retrofit?,
        context: Context?,
        message: String,
        location: EBLocation?,
        isMustUpload: Boolean,
        incidentLocations: List<IncidentLocation>?,
        isEU: Boolean
    ) {
        if (location == null) {
            LocationLogger.INSTANCE.uploadLocation(
                context, "$tag->uploadLocation - location is null, isMustUpload:$isMustUpload, message:$message"
            )
            return
        }


        // Requires non-null retrofit and context; either being null throws NullPointerException
        // here, inside the caller's subscribe block.
        val apiService: ApiService = retrofit!!.create(ApiService::class.java)
        val call = apiService.updateLocation(ApiConfig.getApiKey(context!!, isEU), incidentLocations)
        // Retrofit runs these callbacks after the request finishes, so the outcome is only logged
        // and never reported back to uploadLocation.
        call.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                // isSuccessful means a 2xx status. Any other status is recorded as CB-geo-error,
                // the same event used for non-timeout transport failures below.
                if (response.isSuccessful) {
                    AppCenterLogger.logEvent("CB-geo-send")
                    LocationLogger.INSTANCE.uploadLocation(
                        context,
                        "$tag->uploadLocation - CB-geo-send, Has been upload successfully, isMustUpload:$isMustUpload, message:$message\uff0clocation: $location"
                    )
                } else {
                    AppCenterLogger.logEvent("CB-geo-error")
                    LocationLogger.INSTANCE.uploadLocation(
                        context,
                        "$tag->uploadLocation - CB-geo-error, Failed, isMustUpload:$isMustUpload, message:$message\uff0clocation: $location"
                    )
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                // Only a socket timeout is counted separately, as CB-geo-timeout; every other
                // transport failure shares CB-geo-error with error responses.
                if (t is SocketTimeoutException) {
                    AppCenterLogger.logEvent("CB-geo-timeout")
                    LocationLogger.INSTANCE.uploadLocation(
                        context,
                        "$tag->uploadLocation - upload failure : CB-geo-timeout -- $t isMustUpload:$isMustUpload, message:$message\uff0clocation: $location"
                    )
                } else {
                    AppCenterLogger.logEvent("CB-geo-error")
                    LocationLogger.INSTANCE.uploadLocation(
                        context,
                        "$tag->uploadLocation - upload failure : CB-geo-error -- $t isMustUpload:$isMustUpload, message:$message\uff0clocation: $location"
                    )
                }
            }
        })
    }

    /**
     * upload location with auto check-in
     */
    fun uploadLocationWithAutoCheckIn(
        context: Context,
        location: EBLocation?,
        isMustUpload: Boolean
    ) {
        // Throws NullPointerException on the caller's thread for a null location, before any
        // logging or background work.
        location!!
        AppLogger.logDebug("uploadLocationWithAutoCheckIn", "location: $location")
        // fromCallable needs a non-null result, and autoCheckInUpload returns Unit, so the success
        // branch runs whenever the upload returns without throwing. That includes the early
        // returns for a missing setting or account.
        val disposable = Observable.fromCallable {
            autoCheckInUpload(
                context,
                location,
                isMustUpload
            )
        }.subscribeOn(Schedulers.io()).observeOn(Schedulers.computation())
            .subscribe({

                LocationLogger.INSTANCE.uploadLocation(
                    context,
                    "$tag->uploadLocationWithAutoCheckIn - success: location: $location, isMustUpload: $isMustUpload"
                )
            }

            ) {
                // Receives any exception thrown by autoCheckInUpload, including the ApiException
                // it declares.
                LocationLogger.INSTANCE.uploadLocation(
                    context,
                    "$tag->uploadLocationWithAutoCheckIn - failure: $it\uff0clocation: $location, isMustUpload: $isMustUpload"
                )
            }
        disposables.add(disposable)
    }

    /**
     * Runs on the io scheduler. It does nothing unless a stored app setting exists with auto
     * check-in turned on and the alert account can be found.
     */
    @Throws(ApiException::class)
    private fun autoCheckInUpload(
        context: Context,
        location: EBLocation,
        isMustUpload: Boolean
    ) {
        val appSetting = EmaDatabase.buildDatabase(EBLibUtils.application!!).appSettingDao().findSettings()
        if (appSetting == null) {
            LocationLogger.INSTANCE.uploadLocation(
                context, "$tag->uploadLocationWithAutoCheckIn - app setting is null\uff0clocation: $location, isMustUpload:$isMustUpload"
            )
            return
        }
        LocationLogger.INSTANCE.uploadLocation(
            context,
            "$tag->uploadLocationWithAutoCheckIn - isAutoCheckIn:${appSetting.isAutoCheckIn}\uff0clocation: $location, isMustUpload:$isMustUpload"
        )
        if (appSetting.isAutoCheckIn) {
            LocationLogger.INSTANCE.uploadLocation(
                context,
                "$tag->uploadLocationWithAutoCheckIn ===================================== location: $location"
            )
            // Button id "-1" with the fixed label marks this check-in as automatic; only latitude
            // and longitude come from the location.
            val checkInParam = CheckInParam().apply {
                button = ConfigButtonData("-1", "Auto check-in enabled", emptyList(), null)
                latitude = location.latitude
                longitude = location.longitude
            }

            // The target account is the app setting's sendAlertToId. This can differ from the
            // preference that getSendAlertAccount reads.
            val accountId = appSetting.sendAlertToId
            val account = AccountRepository.getInstance().getAccountById(accountId)
            if (account == null) {
                LocationLogger.INSTANCE.uploadLocation(
                    context, "$tag->uploadLocationWithAutoCheckIn - account is null: $accountId\uff0clocation: $location, isMustUpload: $isMustUpload")
                return
            }
            // Runs synchronously on the io thread, so an ApiException thrown here reaches the
            // error handler in uploadLocationWithAutoCheckIn.
            ApiManager.checkIn(context, accountId, account.orgnizationId, checkInParam)
        }
    }

    /**
     * Update location contains incident location
     */
    fun uploadLocation(context: Context?, location: EBLocation?, isMustUpload: Boolean, message: String) {
        // A null location is logged and dropped before any background work starts.
        if(location == null){
            Timber.tag("$tag->updateLocation - ${ApiConfig.environment}").e("Failed : Location is null!")
            LocationLogger.INSTANCE.uploadLocation(context, "$tag->updateUpdateLocation - Location is null, isMustUpload:$isMustUpload, message:$message")
            return
        }
        // Both lists are written on the io thread by collectIncidentLocations and read afterwards
        // on the computation thread; observeOn passes the items between threads in order, so the
        // reads see the completed lists.
        val incidentLocationUS = ArrayList<IncidentLocation>()
        val incidentLocationEU = ArrayList<IncidentLocation>()

        // Each call gets its own holder inside the shared disposables. doFinally removes that
        // holder with delete, which takes it out without disposing it, once the chain ends.
        val holder = CompositeDisposable()
        disposables.add(holder)
        val disposable = Observable.fromCallable {
            collectIncidentLocations(context, location, incidentLocationUS, incidentLocationEU)
            // The constant 1 exists only because fromCallable needs a non-null value to emit; the
            // real results are in the two lists.
            1
        }
            .subscribeOn(Schedulers.io()).observeOn(
                Schedulers.computation()
            ).doFinally { disposables.delete(holder) }.subscribe({
                // When nothing qualified, no Retrofit client is created and no request is sent.
                if (incidentLocationUS.isEmpty() && incidentLocationEU.isEmpty()) {
                    LocationLogger.INSTANCE.uploadLocation(
                        context,
                        "$tag->updateUpdateLocation - incidentLocationUS.isEmpty() && incidentLocationEU.isEmpty(), isMustUpload:$isMustUpload, message:$message")
                    return@subscribe
                }

                // Clients are built lazily on the computation thread. Concurrent calls could both
                // see null and both build one, with the later assignment kept.
                if (httpClientBuilder == null) {
                    httpClientBuilder =
                        OkHttpClient.Builder().connectTimeout(60000, TimeUnit.MILLISECONDS)
                            .readTimeout(60000, TimeUnit.MILLISECONDS)
                            .writeTimeout(60000, TimeUnit.MILLISECONDS)
                            .addInterceptor(ApiClient.createHttpLoggingInterceptor())
                }

                if (retrofitUs == null) {
                    retrofitUs = Retrofit.Builder()
                        .baseUrl(AppConfig.getUrl(ServerEnvironments.Region.US))
                        .client(httpClientBuilder!!.build())
                        .addConverterFactory(GsonConverterFactory.create(GsonProvider.gson))
                        .build()
                }

                if (retrofitEu == null) {
                    retrofitEu = Retrofit.Builder()
                        .baseUrl(AppConfig.getUrl(ServerEnvironments.Region.EU))
                        .client(httpClientBuilder!!.build())
                        .addConverterFactory(GsonConverterFactory.create(GsonProvider.gson))
                        .build()
                }

                // Execute upload
                if (!incidentLocationUS.isEmpty()) {
                    // US and EU batches are sent as separate requests with separate keys; each is
                    // sent only if its list has entries.
                    uploadLocationBatch(
                        retrofitUs,
                        context,
                        message,
                        location,
                        isMustUpload,
                        incidentLocationUS,
                        false
                    )
                }
                if (!incidentLocationEU.isEmpty()) {
                    uploadLocationBatch(
                        retrofitEu,
                        context,
                        message,
                        location,
                        isMustUpload,
                        incidentLocationEU,
                        true
                    )
                }
            }) {
                // Catches exceptions from collection and from building or enqueuing the requests,
                // such as the NullPointerException that uploadLocationBatch can throw. Later
                // network failures are handled in uploadLocationBatch's callback.
                LocationLogger.INSTANCE.uploadLocation(
                    context,
                    "$tag->updateUpdateLocation - Exception !!!!!!!!!!!!!!!! errormesssage:$it" +
                            ", isMustUpload: $isMustUpload, message:$message")
            }

        // The disposable is added only after subscribe returns; the holder was already registered
        // so the chain can be reached for disposal.
        holder.add(disposable)
    }

    /**
     * Starts location updates through LocationUpdateManager, then takes the current last known
     * location and uploads it as a mandatory auto check-in. If no last location is available, the
     * check-in is skipped and only the null-location notification is raised.
     */
    fun startAutoCheckIn(context: Context) {
        LocationUpdateManager.getInstance().request(context, "startAutoCheckIn")
        fetchLocation(context) { location ->
            uploadLocationWithAutoCheckIn(context, location, true)
        }
    }

    fun uploadLocationFor15Min() {
        // Without an application instance the method returns silently, and nothing is logged.
        val applicationContext = EBLibUtils.application?.applicationContext ?: return
        fetchLocation(applicationContext) { location ->
            if (location != null && isStale(location.uploadTime)) {
                uploadLocation(applicationContext, location, false, "15Min")
                return@fetchLocation
            }
            LocationLogger.INSTANCE.uploadLocation(applicationContext, "$tag->uploadLocationFor15Min is false")
        }
    }

    /**
     * Shows a debug notification only when a stored app setting has geo-location logging enabled;
     * otherwise, or for a null context, it returns without effect.
     */
    fun sendNotification(context: Context?, message: String) {
        if (context == null) {
            AppLogger.logDebug(
                tag,
                "sendNotification >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>> context is null"
            )
            return
        }
        // Blocks the calling thread while it reads the setting. A result that is not an AppSetting
        // becomes null through the safe cast, which suppresses the notification.
        val appSetting = UiUtils.executeBlocking {
            EmaDatabase.buildDatabase(EBLibUtils.application!!).appSettingDao().findSettings()
        }.value as? AppSetting
        if (appSetting != null && appSetting.isEnableGeoLocationLog) {
            val intent = Intent(context, AboutUI::class.java)
            // NEW_TASK is required when starting an activity from a non-activity context;
            // CLEAR_TASK replaces any existing task for the About screen.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val largeIcon: Bitmap = BitmapFactory.decodeResource(context.resources, R.mipmap.launcher_icon)
            val title = context.getString(R.string.app_name)
            val content = message + " " +
                    SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(System.currentTimeMillis()))
            val sdkInt = Build.VERSION.SDK_INT
            // Android 12 (API 31) and later require an explicit mutability flag on a
            // PendingIntent; earlier versions get flags 0.
            val pendingIntent = if (sdkInt >= 31) {
                PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE)
            } else {
                PendingIntent.getActivity(context, 0, intent, 0)
            }
            val builder = NotificationCompat.Builder(context, "teldetro_upload_location_channel")
                .setLargeIcon(largeIcon)
                .setSmallIcon(R.mipmap.status_bar_icon)
                .setColor(EBLibUtils.application!!.resources.getColor(R.color.color_bl))
                .setContentTitle(title)
                .setContentText(content)
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
            builder.setPriority(NotificationCompat.PRIORITY_MAX)
            // Notification channels exist from API 26. Creating a channel that already exists does
            // not change its sound, vibration or importance, so the settings below only take
            // effect the first time.
            if (sdkInt >= 26) {
                builder.setChannelId("teldetro_upload_location_channel")
                val soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
                val audioAttributes = AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build()
                val channel = NotificationChannel(
                    "teldetro_upload_location_channel",
                    context.getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_HIGH
                )
                channel.enableLights(true)
                channel.lightColor = Color.RED
                channel.enableVibration(true)
                channel.vibrationPattern = longArrayOf(100L, 200L, 300L, 400L, 500L, 400L, 300L, 200L, 400L)
                channel.setSound(soundUri, audioAttributes)
                notificationManager.createNotificationChannel(channel)
            }
            // The id is the current time in milliseconds cut down to an Int, so each call gets a
            // new id and notifications stack instead of replacing one another.
            notificationManager.notify(System.currentTimeMillis().toInt(), builder.build())
        }
    }

    @JvmStatic
    fun hasLocationPermission(context: Context): Boolean {
        // From Android 12 the user may grant only approximate location, so either fine or coarse
        // location is accepted. Coarse is checked only when the fine check returns false. Earlier
        // versions require fine location.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return PermissionChecker2(context).setPermissions("android.permission.ACCESS_FINE_LOCATION").checkAndRequest(false)
                    || PermissionChecker2(context).setPermissions("android.permission.ACCESS_COARSE_LOCATION").checkAndRequest(false)
        }
        return PermissionChecker2(context).setPermissions("android.permission.ACCESS_FINE_LOCATION").checkAndRequest(false)
    }

    /**
     * Returns whether coarse location and background location are granted.
     */
    @TargetApi(Build.VERSION_CODES.Q)
    @JvmStatic
    fun getLocationPermissionStatus(context: Context?): Pair<Boolean, Boolean> {
        // A null context yields (false, false). Background permission is checked only after coarse
        // is granted, so a background grant without coarse is still reported as false.
        val coarseGranted = context != null &&
                ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED
        return if (coarseGranted) {
            val backgroundGranted = context != null &&
                    ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_BACKGROUND_LOCATION") == PackageManager.PERMISSION_GRANTED
            Pair(coarseGranted, backgroundGranted)
        } else {
            Pair(false, false)
        }
    }

    @JvmStatic
    fun isServiceRunning(serviceClass: Class<*>): Boolean {
        val manager =
            EBLibUtils.application!!.applicationContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Counts only a foreground service whose class name matches exactly. On newer Android,
        // getRunningServices lists only the calling app's own services.
        for (service in manager.getRunningServices(Int.MAX_VALUE)) {
            if (serviceClass.name == service.service.className && service.foreground) {
                return true
            }
        }
        return false
    }



    fun isLocationEnabled(): Boolean {
        val locationManager =
            EBLibUtils.application!!.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Location counts as enabled when either the GPS provider or the network provider is on.
        val gps_enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        val network_enabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        return gps_enabled || network_enabled
    }


    fun getSendAlertAccount(): Account? {
        // The id comes from the "send_alert_to_id" preference with "" as the default. The !!
        // throws if the preference layer still returns null.
        val accountId =
            AppPreferences.getInstance().getStringPreferenceOrDefault("send_alert_to_id", "")
        return AccountRepository.getInstance().getAccountById(accountId!!)
    }

    /**
     * Returns the organization setting's own organizationId. It is null when the account is
     * missing, the account has no organization id, or no setting is stored for that id.
     */
    fun getOrganizationId(accountId: String): String? {
        val account = AccountRepository.getInstance().getAccountById(accountId)
        var orgSetting: OrganizationSetting? = null
        val orgnizationId = account?.orgnizationId
        if(orgnizationId != null){
            orgSetting = OrgSettingsRepository2.instance.getOrganizationSetting(orgnizationId)
        }
        return orgSetting?.organizationId
    }

    /**
     * Refresh location by using google geo library
     */
    @SuppressLint("MissingPermission")
    @kotlin.jvm.Synchronized
    fun fetchLocation(context: Context?, loadLocation: (EBLocation?) -> Unit) {
        // A null context returns without calling loadLocation, so callers get no callback at all.
        if(context == null){
            return
        }

        // Only latitude and longitude are copied into the new EBLocation. @Synchronized covers
        // only registering the request; the callback runs later, outside the lock.
        retrieveLocation(context) { location ->
            val ebLocation = EBLocation(
                location.latitude,
                location.longitude
            )
            loadLocation(ebLocation)
        }
    }

    /**
     * Calls loadLocation only with a non-null fused last location. Every other outcome ends in a
     * notification and/or a log line and no callback.
     */
    @SuppressLint("MissingPermission")
    @kotlin.jvm.Synchronized
    fun retrieveLocation(context: Context?, loadLocation: (Location) -> Unit) {
        try {
            // Needs a non-null context, a granted location permission and an enabled GPS or
            // network provider. A null context falls to the else branch, where sendNotification
            // returns early but the log line is still written.
            if (context != null && hasLocationPermission(context) && isLocationEnabled()) {
                if (MapEngine.GOOGLE === locationProvider) {
                    // lastLocation returns a cached fix without requesting a new one, so it can be
                    // null, for example right after location services were turned on. Play
                    // services task listeners added this way run on the main thread.
                    LocationServices.getFusedLocationProviderClient(context).lastLocation
                        .addOnSuccessListener { location: Location? ->
                            if (location != null) {
                                LocationLogger.INSTANCE.uploadLocation(
                                    context,
                                    "retrieveLocation: success latitude: ${location.latitude}, longitude: ${location.longitude}"
                                )
                                loadLocation(location)
                            } else {
                                sendNotification(context, "retrieveLocation success: location is null...")
                            }
                        }
                        .addOnFailureListener { onRetrieveFailure(context, it) }
                }
            } else {
                sendNotification(context, "no lcoation permission...")
                LocationLogger.INSTANCE.uploadLocation(context, "retrieveLocation: failure -> no lcoation permission")
            }
        } catch (e: Exception) {
            sendNotification(context, "retrieveLocation failure: Exception...")
            LocationLogger.INSTANCE.uploadLocation(context, "retrieveLocation: failure ->  $e")
        }
    }

    /**
     * Returns null under the same conditions as getOrganizationId, or when the setting has no
     * tracing section.
     */
    @JvmStatic
    fun getLocationTracingSetting(userId: String): LocationTracingSetting? {
        // Uses the same account-to-organization lookup as getOrganizationId, but returns the
        // setting's locationTracingSetting instead of its id.
        var setting: OrganizationSetting? = null
        val account = AccountRepository.getInstance().getAccountById(userId)
        val orgnizationId = account?.orgnizationId
        if (orgnizationId != null) {
            setting = OrgSettingsRepository2.instance.getOrganizationSetting(orgnizationId)
        }
        return if (setting != null) {
            setting.locationTracingSetting
        } else null
    }

    /**
     * Compares elapsed milliseconds against 900,000 with a strict greater-than. For example, a
     * timestamp exactly 900,000 ms old is not stale, while one 900,001 ms old is. A timestamp in
     * the future gives a negative difference and is never stale.
     */
    private fun isStale(timestamp: Long): Boolean {
        val now = System.currentTimeMillis()
        // 15 minutes = 900,000 milliseconds
        val threshold = 15 * 60 * 1000

        return (now - timestamp) > threshold
    }

}
