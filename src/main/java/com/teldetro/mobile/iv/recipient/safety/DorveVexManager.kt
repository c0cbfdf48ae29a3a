/*
 * Runs the Bluetooth proximity-tracing feature on top of the StorageManager SDK. It asks for
 * Bluetooth and location access through a dialog and the permission and activity-result callbacks,
 * which must be routed back here; once access is granted it initializes the SDK, starts
 * DorveVexService and enqueues WorkManager jobs. runExposureJob downloads infected keys for each
 * organization, has the SDK match them against locally seen keys, reports matches for every
 * account in that organization and raises a notification. State is shared through object fields
 * (initialized, dialogShown, receiverRegistered) and SharedPreferences entries, some keyed per
 * organization. Every log line is written to a Room table and Timber.
 */
package com.teldetro.mobile.iv.recipient.safety

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import timber.log.Timber
import android.Manifest
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.PendingIntent
import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Build
import android.text.Html
import android.util.Log

import androidx.annotation.RequiresApi
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager

import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.data.model.api.ApiManager
import com.teldetro.mobile.iv.recipient.data.model.entity.ExposureEvent
import com.teldetro.mobile.iv.recipient.data.model.entity.ExposureRequestBody
import com.teldetro.mobile.iv.recipient.data.model.entity.InfectedKey
import com.teldetro.mobile.iv.recipient.db2.EmaDatabase
import com.teldetro.mobile.iv.recipient.locationtracing.LocationTracingController
import com.teldetro.mobile.iv.recipient.ui.message.ExposureEventActivity
import com.teldetro.mobile.iv.recipient.util.AppPreferences
import com.teldetro.mobile.iv.recipient.util.LifecycleObserverUtil
import com.teldetro.mobile.iv.recipient.util.NotificationsUtil
import com.teldetro.mobile.model.Account
import com.teldetro.mobile.model.DorveVexLog
import com.teldetro.mobile.model.InfectedLocalProximityKey
import com.teldetro.mobile.util.EBLibUtils
import com.google.gson.Gson

import app.account.AccountRepository
import app.analytics.AppCenterLogger
import ble.ctscanner.BleScanner
import app.location2.LocationReporter
import app.model.OrgSettingsFetcher
import app.model.OrgSettingsRepository2
import retrofit2.Response
import model.AdvertisingKey
import model.MatchedContact
import app.storage.StorageManager
import app.tracing2.Utils
import app.tracing2.Logger

import java.util.concurrent.TimeUnit

import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.Period
import org.joda.time.format.ISODateTimeFormat

object DorveVexManager {

    /**
     * SharedPreferences file read through `preferences`; it holds every persisted time and the
     * stored exposure notification.
     */
    private val sharedPrefsName: String = "CT_SHARED_PREFS"
    /**
     * Prefix only: the real key is prefix + "_" + orgId, so organization "42" uses
     * "KEY_INFECTED_KEYS_START_TIME_42" and each organization keeps its own start time.
     */
    private val infectedKeysStartTimeKey: String = "KEY_INFECTED_KEYS_START_TIME"
    /**
     * Also suffixed with "_" + orgId. runExposureJob writes it for every processed organization,
     * and it is used to compute secondsSinceLastRequest.
     */
    private val lastRequestTimeKey: String = "KEY_LAST_REQUEST_TIME"
    /**
     * Shared by all organizations. Written whenever tracing is enabled or the SDK is initialized,
     * and compared against 30 minutes in restartServiceIfNeeded.
     */
    private val lastRestartServiceKey: String = "KEY_LAST_RESTART_SERVICE"
    /**
     * Holds one ExposureNotification as Gson JSON; each new exposure overwrites the previous one.
     */
    private val storedExposureNotificationKey: String = "KEY_STORED_EXPOSURE_NOTIFICATION"
    /**
     * Days until a stored exposure notification is no longer returned by
     * getStoredExposureNotification.
     */
    private val expiryDays = 14
    /**
     * Requested together on API 31+ when BLUETOOTH_SCAN is missing; the result comes back with
     * bluetoothRequestCode.
     */
    private val bluetoothPermissions =
        arrayOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE)
    /**
     * The three request codes must stay distinct, because onActivityResult and
     * handlePermissionsResult pick their branch by request code alone.
     */
    private val bluetoothRequestCode = 1111
    private val notificationChannelId = "teldetro_member"
    /**
     * Lazy, so the application object is first touched when the SDK is first needed.
     */
    private val sdk by lazy {
        StorageManager.getInstance(EBLibUtils.application)
    }
    private val database by lazy {
        EmaDatabase.buildDatabase(EBLibUtils.application!!).dorveVexLogDao()
    }
    /**
     * True from initializeSdk until stopSdk; heartbeat and initializeDorveVex use it to choose
     * between a first initialization and a service restart.
     */
    private var initialized: Boolean = false
    /**
     * Keeps ensureBluetoothAccess from showing more than one dialog. It is reset only in
     * onActivityResult once Bluetooth is on and location is granted, so after "don't allow" later
     * calls return false with no dialog for as long as the process lives.
     */
    private var dialogShown: Boolean = false
    private val enableBluetoothRequestCode = 1212
    private val locationRequestCode = 3232
    /**
     * Only stored and returned through its getter and setter.
     */
    private var debugEnabled: Boolean = false
    /**
     * One Intent for both start and stop, so both calls target the same DorveVexService.
     */
    private val serviceIntent by lazy { Intent(EBLibUtils.application!!, DorveVexService::class.java) }
    /**
     * Taken from registerReceiver's return value, so it stays false whenever that call returns
     * null, and a later call registers again.
     */
    private var receiverRegistered: Boolean = false
    private val preferences by lazy {
        EBLibUtils.application?.getSharedPreferences(sharedPrefsName, Context.MODE_PRIVATE)!!
    }
    /**
     * Initialized eagerly with the object, so the first use of DorveVexManager builds the database
     * through `database`; EBLibUtils.application must already be set by then, or the `!!` throws.
     */
    private val logObservable: Observable<List<DorveVexLog>> = database.getDorveVexLogs()

    /**
     * Reacts to adapter state changes only while the user is a contact tracer.
     */
    private val bluetoothStateReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if (!AppPreferences.getInstance().isContactTracer) {
                return
            }
            if (action == BluetoothAdapter.ACTION_STATE_CHANGED) {
                // Int.MIN_VALUE as the default means a missing extra matches no state below and is
                // only logged.
                val state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, Int.MIN_VALUE)
                log("Bluetooth state changed $state")
                when (state) {
                    // When Bluetooth comes back on and the SDK is already initialized, sync is
                    // enabled again and the restart timestamp refreshed; every other state is only
                    // logged.
                    BluetoothAdapter.STATE_ON -> {
                        if (initialized) {
                            setTracingEnabled(false)
                        }
                    }
                }
            }
        }

    }
    /**
     * Registered in initializeSdk and removed in stopSdk. The text is parsed as HTML and
     * logMessage stores its plain-text form; a null entry logs "SDK: null".
     */
    private val sdkLogListener = object : Logger.LogListener {
        override fun onLogEntry(entry: Logger.LogEntry?) {
            log(Html.fromHtml("SDK: ${entry?.message}"))
        }
    }

    fun setDebugEnabled(debug: Boolean) {
        debugEnabled = debug
    }

    fun getSdkInstance(): StorageManager {
        return sdk
    }

    fun getDebugEnabled(): Boolean {
        return debugEnabled
    }

    /**
     * The DAO stream is subscribed on the io scheduler and delivered on the main thread, so UI
     * code can observe it directly.
     */
    fun observeLogs(): Observable<List<DorveVexLog>> {
        return logObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * True only when BLE is supported and enabled; each failing case logs its own reason.
     */
    private fun isBluetoothEnabled(): Boolean {
        if (BleScanner.isBluetoothLeSupported(EBLibUtils.application)) {
            if (BleScanner.isBluetoothEnabled(EBLibUtils.application)) {
                return true
            } else {
                Log.d("EMA", "BT NOT ENABLED")
            }
        } else {
            Log.d("EMA", "BT NOT AVAILABLE")
        }
        return false
    }

    /**
     * Needs fine or coarse location. The range Q..Q holds only API 29, so background location is
     * checked only there; at every other level bg stays true.
     */
    private fun hasLocationPermission(): Boolean {
        val fine = ContextCompat.checkSelfPermission(
            EBLibUtils.application!!,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
        val coarse = ContextCompat.checkSelfPermission(
            EBLibUtils.application!!,
            Manifest.permission.ACCESS_COARSE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
        var bg = true
        if (Build.VERSION.SDK_INT in Build.VERSION_CODES.Q..Build.VERSION_CODES.Q) {
            bg = ContextCompat.checkSelfPermission(
                EBLibUtils.application!!,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        }
        return (fine || coarse) && bg
    }

    /**
     * Blocks the calling thread until the first emission, and an error from the observable is
     * thrown out to runExposureJob. A given debugTime replaces the stored start time as the lower
     * bound and also sets the debug flag; with no stored start time, getInfectedKeysStartTime
     * supplies the current UTC time.
     */
    private fun downloadInfectedKeys(
        secondsSinceLastRequest: Int,
        accountId: String,
        orgId: String,
        debugTime: DateTime?
    ): Response<List<InfectedKey>> {
        val lastTime = debugTime ?: getInfectedKeysStartTime(orgId)
        log("Downloading keys for account $accountId, org $orgId, with date ${lastTime.toString(
            ISODateTimeFormat.dateTimeNoMillis().withZoneUTC()
        )}. Seconds Since last request $secondsSinceLastRequest. Background? ${!LifecycleObserverUtil.isInForeground()}")
        return ApiManager.getInfectedKeys(secondsSinceLastRequest, accountId, orgId, lastTime, (debugTime != null)).blockingFirst()
    }

    /**
     * `wait` goes straight to the SDK. Recording the restart time afterwards starts a new
     * 30-minute window for restartServiceIfNeeded.
     */
    fun setTracingEnabled(wait: Boolean = false) {
        sdk.setSyncEnabled(wait)
        recordSdkStartTime()
    }

    /**
     * KEEP means a second call does not reset the pending one-time key fetch or its 60-second
     * delay while one exists under this name.
     */
    private fun scheduleWorkers() {
        WorkManager.getInstance(EBLibUtils.application!!)
            .enqueueUniqueWork(
                CTInfectedKeysWorker::class.java.simpleName,
                ExistingWorkPolicy.KEEP,
                OneTimeWorkRequest.Builder(CTInfectedKeysWorker::class.java)
                    .setInitialDelay(60, TimeUnit.SECONDS)
                    .build()
            )
        Log.d("CTEMA", "Scheduled heartbeat")

        // Periodic work of 16 minutes, just above WorkManager's 15-minute minimum; REPLACE
        // restarts this schedule on every call.
        WorkManager.getInstance(EBLibUtils.application!!)
            .enqueueUniquePeriodicWork(
                CTRefreshEidWorker::class.java.simpleName,
                ExistingPeriodicWorkPolicy.REPLACE,
                PeriodicWorkRequest.Builder(CTRefreshEidWorker::class.java, 16, TimeUnit.MINUTES).build()
            )

        // First daily run starts one minute after the next UTC midnight
        val zone = DateTimeZone.UTC
        // Example: at 22:30 UTC the target is 00:01 the next day, so delayMs is 91 minutes, or
        // 5,460,000 ms. The two now() calls can differ by a few milliseconds.
        val delayMs = DateTime.now(zone).plusDays(1).withTimeAtStartOfDay().plusMinutes(1).millis -
            DateTime.now(zone).millis
        // delayMs is at most about 86,460,000 ms, well within Int range, so toInt keeps the value.
        log("Initial 24 hour job refresh set to UTC midnight at: ${DateTime.now(zone).plusMillis(delayMs.toInt())}")
        log(" . that's in $delayMs ms")

        // The unique name must stay identical to the one cancelWorkers cancels.
        WorkManager.getInstance(EBLibUtils.application!!)
            .enqueueUniquePeriodicWork(
                CTInfectedKeysWorker::class.java.simpleName + ".midnight",
                ExistingPeriodicWorkPolicy.REPLACE,
                PeriodicWorkRequest.Builder(CTRefreshEidWorker::class.java, 24, TimeUnit.HOURS)
                    .setInitialDelay(delayMs, TimeUnit.MILLISECONDS)
                    .build()
            )
    }

    /**
     * Example: a startTime 20 seconds ahead gives 20,000 ms, which is raised to 60,000; a
     * startTime already in the past gives a negative value, which is also raised to 60,000.
     */
    private fun scheduleNextKeyFetch(startTime: DateTime) {
        // Never schedule the next fetch sooner than one minute from now
        val nextRun = startTime.millis - DateTime.now().millis
        val diffClamped = nextRun.coerceAtLeast(TimeUnit.MINUTES.toMillis(1))
        val nextJob = OneTimeWorkRequest.Builder(CTInfectedKeysWorker::class.java)
            .setInitialDelay(diffClamped, TimeUnit.MILLISECONDS)
            .build()
        // REPLACE under one fixed name, so only the latest scheduled fetch stays pending.
        val workerTag = "infected-keys-worker"
        WorkManager.getInstance(EBLibUtils.application!!)
            .enqueueUniqueWork(workerTag, ExistingWorkPolicy.REPLACE, nextJob)
    }

    /**
     * Does nothing when the application is null or the receiver is already registered.
     */
    private fun registerBluetoothReceiver() {
        if (receiverRegistered) {
            return
        }
        EBLibUtils.application?.apply {
           receiverRegistered = registerReceiver(bluetoothStateReceiver, IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED)) != null
        }
    }

    /**
     * Only runs for contact tracers. The cache values are written before clear and refresh run,
     * and the start time is recorded so restartServiceIfNeeded measures from this initialization.
     */
    @SuppressLint("MissingPermission", "ApplySharedPref")
    private fun initializeSdk() {
        if (!AppPreferences.getInstance().isContactTracer) {
            return
        }
        log("Initializing SDK")
        sdk.getCache().putString("CTServiceID", "AC674804-F6A5-4E51-9B50-9E92C877BFF7")
        sdk.getCache().putInt("refreshSeedKeyTimeInterval", 86400)
        sdk.getCache().putInt("refreshEphemeralIDTimeInterval", 86400)
        sdk.getCache().putString("advertisementDataLocalNameKey", "")

        sdk.clear()
        sdk.refresh()
        recordSdkStartTime()
        // Each call after stopSdk adds the listener again, so it must stay paired with
        // removeListener in stopSdk.
        initialized = true
        // Forward SDK log entries into the contact tracing log
        sdk.getLogger().addListener(sdkLogListener)
    }

    /**
     * Sleeps 10 seconds on the calling thread; startTracingService runs it on its own thread so
     * its caller does not wait.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    private fun startServiceAfterDelay() {
        Thread.sleep(10000)
        EBLibUtils.application?.startForegroundService(serviceIntent)
    }

    /**
     * Same guard and registration as registerBluetoothReceiver; this one is called from
     * refreshTracingState.
     */
    private fun attachBluetoothReceiver() {
        if (receiverRegistered) {
            return
        }
        EBLibUtils.application?.apply {
            receiverRegistered = registerReceiver(bluetoothStateReceiver, IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED)) != null
        }
    }

    /**
     * Cancels the three unique names scheduleWorkers enqueues. The fetch that scheduleNextKeyFetch
     * enqueues under "infected-keys-worker" is not touched here.
     */
    private fun cancelWorkers() {

        WorkManager.getInstance(EBLibUtils.application!!)
            .cancelUniqueWork(CTInfectedKeysWorker::class.java.simpleName)
        Log.d("CTEMA", "Stopped CT heartbeat")

        WorkManager.getInstance(EBLibUtils.application!!)
            .cancelUniqueWork(CTRefreshEidWorker::class.java.simpleName)
        log("Stopped 24 hour job refresh")

        WorkManager.getInstance(EBLibUtils.application!!)
            .cancelUniqueWork(CTInfectedKeysWorker::class.java.simpleName + ".midnight")
    }

    /**
     * Clearing initialized lets the next heartbeat or initializeDorveVex initialize the SDK again.
     * Removing the listener ends SDK log forwarding.
     */
    private fun stopSdk() {
        log("Stopping SDK")
        sdk.flush()
        initialized = false
        sdk.getLogger().removeListener(sdkLogListener)
        stopTracingService()
    }

    /**
     * apply writes in the background and replaces any earlier stored notification.
     */
    private fun storeExposureNotification(notification: ExposureNotification) {
        preferences.edit().putString(storedExposureNotificationKey, Gson().toJson(notification)).apply()
    }

    @SuppressLint("CommitPrefEdits")
    private fun recordSdkStartTime() {
        // commit writes synchronously, so the time is on disk before restartServiceIfNeeded next
        // reads it.
        preferences.edit().putLong(lastRestartServiceKey, System.currentTimeMillis()).commit()
    }

    /**
     * Returns true only when Bluetooth is on and location is granted. Otherwise it shows at most
     * one dialog. Both missing picks ct_permission_bt_and_location, only Bluetooth missing picks
     * ct_permission_bt, and only location missing keeps ct_permission_location. "Allow" leads into
     * requestTracingPermissions.
     */
    fun ensureBluetoothAccess(activity: FragmentActivity): Boolean {
        if (isBluetoothEnabled() && hasLocationPermission()) {
            return true
        }
        if (dialogShown) {
            return false
        }

        var title = R.string.ct_permission_location
        if (!hasLocationPermission() && !isBluetoothEnabled()) {
            title = R.string.ct_permission_bt_and_location
        } else if (hasLocationPermission() && !isBluetoothEnabled()) {
            title = R.string.ct_permission_bt
        }
        dialogShown = true
        AlertDialog.Builder(activity)
            .setMessage(Html.fromHtml(activity.getString(title)))
            .setPositiveButton(R.string.allow) { _, _ ->
                requestTracingPermissions(activity)
            }
            .setNegativeButton(R.string.dont_allow, null)
            .create().show()
        return false
    }

    /**
     * Bluetooth comes first: on API 31+ without scan permission the Bluetooth permissions are
     * requested, otherwise the system enable prompt opens, with its result in onActivityResult.
     * Location is requested only once Bluetooth is already on.
     */
    private fun requestTracingPermissions(activity: FragmentActivity) {
        if (!isBluetoothEnabled()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !hasBluetoothScanPermission(activity)) {
                ActivityCompat.requestPermissions(activity, bluetoothPermissions, bluetoothRequestCode)
            } else {
                activity.startActivityForResult(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), enableBluetoothRequestCode)
            }
        } else {
            if (!hasLocationPermission()) {
                ActivityCompat.requestPermissions(
                    activity,
                    getLocationPermissions(),
                    locationRequestCode
                )
            }
        }
    }

    /**
     * Keeps the keys that decode from hex, turns each into an AdvertisingKey with its ISO start
     * and end parsed to milliseconds, and lets the SDK convert them into matches. With any match
     * it reports one exposure per account and returns the earliest match; with none it returns
     * null.
     */
    private fun matchExposures(orgId: String, accounts: List<Account>, keys: List<InfectedKey>): MatchedContact? {
        val localKeys = mutableListOf<InfectedKey>()
        // Keys that cannot be decoded from hex are logged and dropped; all other keys are passed to
        // the SDK.
        keys.forEach {
            try {
                // The decoded bytes are discarded; the call only serves to reject malformed keys.
                Utils.hexToBytes(it.key)
            } catch (e: Exception) {
                log("Invalid key ${it.key}")
                return@forEach
            }
            localKeys.add(it)
        }
        val entries = sdk.convertEntries(localKeys.map {
            val advertisingKey = AdvertisingKey()
            advertisingKey.setStartTime(DateTime.parse(it.startDate).millis)
            advertisingKey.setEndTime(DateTime.parse(it.endDate).millis)
            advertisingKey.setKey(it.key)
            advertisingKey.setVersion(it.version.toInt())
            advertisingKey
        })!!

        if (entries.isNotEmpty()) {
            log("Matched the following exposures")
            val emaOrgSettings = OrgSettingsRepository2.getInstance().getOrganizationSetting(orgId)
            val exposures = entries.map {
                ExposureEvent(
                    DateTime(it.startedAt * 1000).toString(ISODateTimeFormat.dateTimeNoMillis().withZoneUTC()),
                    it.duration.toLong(),
                    it.seedKey,
                    it.signalStrength.toInt()
                )
            }
            // A missing organization setting, template id or anonymousReport throws at these `!!`,
            // so no report is sent and runExposureJob stops for the remaining organizations.
            val requestBody = ExposureRequestBody(
                emaOrgSettings?.dorveVexSetting?.exposureEventIncident?.templateId!!,
                emaOrgSettings!!.dorveVexSetting?.anonymousReport!!,
                exposures
            )

            exposures.forEach {
                log(it.toString())
            }
            accounts.forEach {
                log("Reporting exposure")
                // Every account receives the same request body. Failures are only logged and do
                // not change the returned match.
                ApiManager.reportExposure(it.id!!, orgId, requestBody).subscribe({}, { e -> log("Unable to report exposure: ${e.message}") })
            }
            // The earliest matched contact is the one reported to the user
            return entries.minBy { it.startedAt }
        } else {
            log("No keys were matched. Not reporting an exposure")
        }
        return null
    }

    fun hasBluetoothScanPermission(context: Context): Boolean {
        return context.checkCallingOrSelfPermission(Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Handles only the Bluetooth-enable request, and the adapter is checked again instead of
     * trusting resultCode. If location is still missing it is requested next; otherwise the dialog
     * guard is cleared and tracing initialized.
     */
    fun onActivityResult(
        activity: FragmentActivity,
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        if (requestCode == enableBluetoothRequestCode) {
            if (BleScanner.isBluetoothLeSupported(activity) && BleScanner.isBluetoothEnabled(activity)) {
                if (!hasLocationPermission()) {
                    ActivityCompat.requestPermissions(
                        activity,
                        getLocationPermissions(),
                        locationRequestCode
                    )
                } else {
                    dialogShown = false
                    initializeDorveVex(activity)
                }
            }
        }
    }

    /**
     * Returns true when the request code was handled. With location still denied on API 29+ and no
     * background access, the geofence disclosure may show. Granted location initializes tracing.
     * The Bluetooth code always opens the enable prompt, since grantResults is not read.
     */
    fun handlePermissionsResult(
        activity: FragmentActivity,
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ): Boolean {
        return if (requestCode == locationRequestCode && !hasLocationPermission()) {
            val permissionStatus = LocationReporter.getLocationPermissionStatus(activity)
            // The second value of the returned pair is used as the background-location flag.
            val bg = permissionStatus.second
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !bg) {
                if (LocationTracingController.isGeofenceAllowed()) {
                    LocationTracingController.showAppDisclosureDialog(activity)
                }
            }
            true
        } else if (requestCode == locationRequestCode && hasLocationPermission()) {
            initializeDorveVex(activity)
            if (LocationTracingController.isGeofenceAllowed()) {
                LocationTracingController.showAppDisclosureDialog(activity)
            }
            true
        } else if (requestCode == bluetoothRequestCode) {
            activity.startActivityForResult(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), enableBluetoothRequestCode)
            true
        } else {
            false
        }
    }

    /**
     * Opens the Bluetooth enable prompt only if scan permission is now held; other request codes
     * are ignored.
     */
    fun handleBluetoothPermissionResult(
        activity: FragmentActivity,
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        if (requestCode == bluetoothRequestCode) {
            if (hasBluetoothScanPermission(activity)) {
                activity.startActivityForResult(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), enableBluetoothRequestCode)
            }
        }
    }

    /**
     * Background location is added only on API 29; API 30+ and levels below 29 request fine and
     * coarse only.
     */
    private fun getLocationPermissions(): Array<String> {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION
            )
        } else {
            arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
        }
    }

    /**
     * Only for contact tracers. The permissions gathered here, with background checked on API 29
     * and above, feed the log line. The decision below uses hasLocationPermission and
     * isBluetoothEnabled.
     */
    fun heartbeat() {
        if (!AppPreferences.getInstance().isContactTracer) {
            return
        }
        Log.d("EMA", "Heartbeat")
        val fine = ContextCompat.checkSelfPermission(
            EBLibUtils.application!!,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
        val coarse = ContextCompat.checkSelfPermission(
            EBLibUtils.application!!,
            Manifest.permission.ACCESS_COARSE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
        var bgLocation = true

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            bgLocation = ContextCompat.checkSelfPermission(
                EBLibUtils.application!!,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        }

        log(
            "${EBLibUtils.application.toString()} : Executing heartbeat call from background scheduled job. isInitalized = $initialized, fineLocation=$fine, coarseLocation=$coarse, bgLocation=$bgLocation, hasBluetooth = ${isBluetoothEnabled()}"
        )
        // A heartbeat can initialize the SDK, but it does not schedule workers; only
        // initializeDorveVex does that.
        if (!initialized && hasLocationPermission() && isBluetoothEnabled()) {
            initializeSdk()
        } else if (initialized) {
            restartServiceIfNeeded()
        }
    }

    /**
     * Returns early on API 31+ without scan permission, when no organization settings exist, or
     * when no organization enables Bluetooth proximity. A first initialization schedules the
     * workers; later calls may only restart the service. The receiver is registered for contact
     * tracers even when ensureBluetoothAccess returned false.
     */
    fun initializeDorveVex(activity: FragmentActivity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (!hasBluetoothScanPermission(activity)) {
                return
            }
        }
        val settings = OrgSettingsRepository2.getInstance().getAllOrganizationSettings()
        if (settings == null) {
            return
        }
        var enabled = false
        for (setting in settings) {
            val ctSetting = setting.dorveVexSetting
            if (ctSetting?.enableBlueToothProximity == true) {
                enabled = true
                break
            }
        }
        if (!enabled) {
            return
        }
        val enabledCt = AppPreferences.getInstance().isContactTracer
        if (enabledCt && ensureBluetoothAccess(activity)) {
            if (!initialized) {
                initializeSdk()
                log("SDK Initialized")
                scheduleWorkers()
                Log.d("EMA", "CT KIT Ready")
            } else {
                restartServiceIfNeeded()
            }
        }
        if (enabledCt) {
            registerBluetoothReceiver()
        }

    }

    /**
     * Runs without any activity. Accounts are filtered to orgId when given, then grouped by
     * organization, and one download is made per organization using its first account's id.
     * forceStartTime is true only for a run with neither orgId nor debugTime, so only those runs
     * advance the stored start time and schedule the next fetch after a successful download.
     */
    fun runExposureJob(orgId: String? = null, debugTime: DateTime? = null) {
        val enabledCt = AppPreferences.getInstance().isContactTracer
        if (!enabledCt) {
            val msg = "CT is disabled, will not be performing exposure job"
            log(Html.fromHtml("<b>$msg</b>"))
            return
        }
        if (debugTime != null) {
            log(Html.fromHtml("<b>Forcing new manual job using debug endpoint</b>"))
        } else {
            log(Html.fromHtml("<b>Started scheduled background job</b>"))
        }
        if (enabledCt || debugTime != null) {
            val accounts = AccountRepository.getInstance().getAccountsWithIndividualities()
            accounts?.let { list ->
                list.filter {
                    if (orgId == null) {
                        true
                    } else {
                        it.orgnizationId == orgId
                    }
                }.groupBy { it.orgnizationId }.map {
                    // Example: a last request 900,000 ms ago gives 900 seconds. With no stored
                    // time getLastRequestTime returns 0, so the value becomes the current epoch
                    // time in seconds.
                    val secondsSinceLastRequest = ((System.currentTimeMillis() - getLastRequestTime(it.key!!)) / 1000).toInt(
                    )
                    // List.map is eager, so all organizations are downloaded one after another
                    // before any response is processed.
                    val response = downloadInfectedKeys(secondsSinceLastRequest, it.value.first().id!!, it.key!!, debugTime)
                    Triple(it.key!!, it.value, response)
                }.map { (keyOrgId, orgAccounts, keyResponse) ->
                    processKeyResponse(keyOrgId, orgAccounts, keyResponse, orgId == null && debugTime == null)
                }.forEach {
                    // Every processed organization gets its last-request time and the analytics
                    // event, even when nothing matched; only notifyExposure checks for a match.
                    setLastRequestTime(it.first)
                    AppCenterLogger.logEvent("Exposure event occurred")
                    notifyExposure(it.first, it.second, it.third)
                }
            }
            log("Job complete")
            log("---------")
        }
    }

    /**
     * Does nothing for a null contact. The system notification needs an enabled exposure
     * notification setting, but the stored record is written either way, using the first account's
     * id and an expiry 14 days ahead. groupBy in runExposureJob guarantees at least one account.
     */
    private fun notifyExposure(orgId: String, accounts: List<Account>, contact: MatchedContact?) {
        if (contact == null) {
            return
        }
        val orgSettings = OrgSettingsRepository2.getInstance().getOrganizationSetting(orgId)
        val ctSetting = orgSettings?.dorveVexSetting
        val time = DateTime(contact.startedAt * 1000).toString(ISODateTimeFormat.dateTimeNoMillis().withZoneUTC())
        if (ctSetting != null) {
            val notificationSetting = ctSetting.exposureEventNotification
            if (notificationSetting != null && notificationSetting.enabled) {
                val intent = Intent(EBLibUtils.application!!, ExposureEventActivity::class.java)
                intent.putExtra("orgnization_name", orgSettings?.organizationName)
                intent.putExtra("time", time)
                intent.putExtra("message", notificationSetting.message)
                NotificationsUtil.showNotification(
                    notificationChannelId,
                    EBLibUtils.application!!.getString(R.string.app_name),
                    notificationSetting.message,
                    resultPendingIntent = {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            // API 31+ requires an explicit mutability flag on PendingIntent. Every
                            // exposure notification uses request code 102; FLAG_UPDATE_CURRENT gives
                            // an existing one this notification's extras.
                            PendingIntent.getActivity(EBLibUtils.application, 102, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
                        } else {
                            PendingIntent.getActivity(EBLibUtils.application, 102, intent, PendingIntent.FLAG_UPDATE_CURRENT)
                        }
                    }
                )
            }
        }
        val accountId = accounts.first().id!!
        storeExposureNotification(
            ExposureNotification(accountId, orgId, time, DateTime.now().plusDays(expiryDays).millis)
        )
    }

    /**
     * On success, next-start and next-request-after default to 15 minutes ahead when absent. With
     * a body, matching runs and, when forced, next-start is saved as the organization's start
     * time. When forced, the next fetch is scheduled even with a null body. On failure a retry is
     * scheduled 10 minutes ahead whatever forceStartTime is, and no match is returned.
     */
    private fun processKeyResponse(
        orgId: String,
        accounts: List<Account>,
        response: Response<List<InfectedKey>>,
        forceStartTime: Boolean
    ): Triple<String, List<Account>, MatchedContact?> {
        val keys: List<InfectedKey>?
        if (response.isSuccessful) {
            AppCenterLogger.logEvent("Infected keys retrieved from server: Success")
            // Header values go through DateTime.parse, so a malformed header throws out of the
            // job.
            val nextStart = (response.headers().get("next-start")?.let { DateTime.parse(it) } ?: DateTime.now().withZone(DateTimeZone.UTC).plusMinutes(15))
            val next = response.headers().get("next-request-after")?.let { DateTime.parse(it).withZone(DateTimeZone.getDefault()) }
                ?: DateTime.now().plusMinutes(15)
            keys = response.body()

            val result = if (keys != null) {
                log(Html.fromHtml("<b>Server Next-Start:</b> ${response.headers().get("next-start")}"))
                log(Html.fromHtml("<b>Server Next-Request-After:</b> ${response.headers().get("next-request-after")}"))
                if (keys.isEmpty()) {
                    log("Server returned empty list")
                } else {
                    log("Retrieved the following keys:")
                    keys.forEach {
                        log(Html.fromHtml("<b>Key:</b> ${it.key}, <b>startDate:</b> ${it.startDate}, <b>endDate:</b> ${it.endDate}, <b>version:</b> ${it.version}"))
                    }
                }
                val match = matchExposures(orgId, accounts, keys)
                if (forceStartTime) {
                    val start = nextStart.toString(ISODateTimeFormat.dateTimeNoMillis().withZoneUTC())
                    saveInfectedKeysStartTime(orgId, start)
                }
                Triple(orgId, accounts, match)
            } else {
                Triple(orgId, accounts, null)
            }
            if (forceStartTime) {
                scheduleNextKeyFetch(next)
            }
            return result
        } else {
            AppCenterLogger.logEvent("Infected keys retrieved from server: Failed, HTTP status: ${response.code()}")
            log(Html.fromHtml("<font color='#ff0000'>Unable to retrieve keys, got HTTP status ${response.code()}</font>"))
            // string() reads the error body, which is then logged only when it is non-null.
            val responseBodyStr = response.errorBody()?.string()
            responseBodyStr?.let { log(it) }
            val nextTime = DateTime.now().plusMinutes(10)
            scheduleNextKeyFetch(nextTime)
            return Triple(orgId, accounts, null)
        }
    }

    @SuppressLint("CommitPrefEdits")
    fun setLastRequestTime(orgId: String) {
        // Synchronous commit, keyed per organization like getLastRequestTime.
        preferences.edit().putLong(lastRequestTimeKey + "_" + orgId, System.currentTimeMillis())
            .commit()
    }

    @SuppressLint("ApplySharedPref")
    fun clearStoredExposure() {
        preferences.edit().remove(storedExposureNotificationKey).apply()
    }

    /**
     * Only for contact tracers. The service is always started, and sync is enabled again only
     * after 30 minutes. Example: a restart 45 minutes ago gives 45 ≥ 30, and setTracingEnabled
     * records a new time; 12 minutes ago logs a wait of 18 more. With no stored time, 0 makes the
     * difference large enough to restart.
     */
    fun restartServiceIfNeeded() {
        if (!AppPreferences.getInstance().isContactTracer) {
            return
        }
        startTracingService()
        val currentTime = System.currentTimeMillis()
        val lastRestartTime = getLastRestartTime()
        val diffMs = currentTime - lastRestartTime
        val period = Period(diffMs)
        val minutesDiff = period.toStandardMinutes().minutes
        log("Last time since restartService requested: $minutesDiff minutes ago (${diffMs} ms ago)")
        log(". currentMs: $currentTime ms")
        log(". lastRestartMs: $lastRestartTime ms")
        if (minutesDiff >= 30) {
            log("Requesting restart of service")
            setTracingEnabled()
        } else {
            log("Not restarting, waiting for at least another ${(30 - minutesDiff)} minutes")
        }
    }

    private fun getLastRestartTime(): Long {
        return preferences.getLong(lastRestartServiceKey, 0)
    }

    @SuppressLint("CommitPrefEdits")
    fun saveInfectedKeysStartTime(orgId: String, startDate: String) {
        preferences.edit().putString(infectedKeysStartTimeKey + "_" + orgId, startDate).commit()
    }

    /**
     * On API 26+ the foreground service starts after a 10-second sleep on a new thread; older
     * levels call startService at once.
     */
    fun startTracingService() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Thread {
                startServiceAfterDelay()
            }.start()

        } else {
            EBLibUtils.application?.startService(serviceIntent)
        }
    }

    fun stopTracingService() {
        EBLibUtils.application?.stopService(serviceIntent)
    }

    /**
     * When initialized, flushes and stops the SDK, stops the service and cancels the scheduled
     * work. It then makes sure the Bluetooth receiver is registered.
     */
    fun refreshTracingState() {
        val settings = OrgSettingsRepository2.getInstance().getAllOrganizationSettings()
        if (settings != null) {
            for (setting in settings) {
                val ctSetting = setting.dorveVexSetting
                if (ctSetting?.enableBlueToothProximity == true) {
                    break
                }
            }
        }
        if (initialized) {
            stopSdk()
            log("SDK Stopped")
            cancelWorkers()
        }

        attachBluetoothReceiver()
    }

    /**
     * Each call is a separate io task, so rows from rapid calls are not guaranteed to be inserted
     * in call order. The returned Disposable is the only way to cancel a pending write.
     */
    fun log(message: CharSequence): Disposable {
        return Observable.fromCallable {
            logMessage(message)
        }.subscribeOn(Schedulers.io()).subscribe()

    }

    /**
     * Runs on the io thread from log, since the Room insert must stay off the main thread.
     */
    private fun logMessage(message: CharSequence) {
        database.insert(DorveVexLog(message = message.toString()))
        Timber.tag("DorveVex").i(message.toString())
    }

    /**
     * The stored ISO string is parsed with DateTime.parse; when no value is stored, the current
     * UTC time is returned instead.
     */
    fun getInfectedKeysStartTime(orgId: String): DateTime {
        return if (preferences.contains(infectedKeysStartTimeKey + "_" + orgId)) {
            DateTime.parse(
                preferences.getString(
                    infectedKeysStartTimeKey + "_" + orgId,
                    ""
                )
            )
        } else DateTime.now().withZone(DateTimeZone.UTC)
    }

    /**
     * Returns null when nothing is stored.
     */
    fun getStoredExposureNotification(): ExposureNotification? {
        return if (preferences.contains(storedExposureNotificationKey)) {
            try {
                val gson = Gson()
                val json = preferences.getString(storedExposureNotificationKey, "")
                val notification = gson.fromJson(json, ExposureNotification::class.java)
                // expireTime holds the expiry in ms. A notification is returned only before expiry, and
                // a parse failure yields null. An expired entry stays stored until
                // clearStoredExposure runs.
                if (notification.expireTime > System.currentTimeMillis()) {
                    return notification
                }
            } catch (e: Exception) {
                null
            }
            null
        } else null
    }

    /**
     * Returns 0 when nothing is stored for the organization.
     */
    fun getLastRequestTime(orgId: String): Long {
        return if (preferences.contains(lastRequestTimeKey + "_" + orgId)) {
            preferences.getLong(lastRequestTimeKey + "_" + orgId, 0)
        } else 0
    }

    /**
     * Below API 31, or with scan permission held, tracing is initialized at once; otherwise the
     * Bluetooth permissions are requested and the result returns through the permission callbacks.
     */
    fun ensurePermissions(activity: FragmentActivity) {
        if (hasBluetoothScanPermission(activity) || Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            initializeDorveVex(activity)
        } else {
            ActivityCompat.requestPermissions(activity,
                bluetoothPermissions, bluetoothRequestCode)
        }
    }

    /**
     * Deletes every stored log row; observers of observeLogs receive the emptied list.
     */
    fun clearDatabase() {
        database.clear()
    }

    /**
     * SDK entry times are in seconds: they are turned into UTC ISO strings, and the start is also
     * passed as milliseconds.
     */
    fun getLocalProximityKeys(orgId: String): List<InfectedLocalProximityKey> {
        AppCenterLogger.logEvent("Retrieved local keys from SDK")
        return sdk.findEntries(null).map {
            InfectedLocalProximityKey(
                it.key,
                DateTime(it.startTime * 1000).toString(ISODateTimeFormat.dateTimeNoMillis().withZoneUTC()),
                DateTime(it.endTime * 1000).toString(ISODateTimeFormat.dateTimeNoMillis().withZoneUTC()),
                it.startTime * 1000
            )
        }
    }


}
