/*
 * Tracks location for the account stored under the "send_alert_to_id" preference. Each update in
 * onLocationChanged is either saved to the local database (when offline) or sent to the API
 * together with any saved points (when online and tracing inside the geofence is enabled). A
 * successful send deletes the organization's saved rows, and an error response saves the last
 * location again. The fields organizationId and lastLocation are set by onLocationChanged and read
 * later by the asynchronous callbacks, so a newer update may already have replaced them.
 */
package app.locationalert

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.core.Observable
import retrofit2.Response
import io.reactivex.rxjava3.schedulers.Schedulers
import android.content.Context
import androidx.lifecycle.MutableLiveData
import api.model.ApiResponse
import app.account.AccountRepository
import app.model.OrgSettingsRepository2
import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.LocationTracing
import com.teldetro.mobile.iv.recipient.data.model.api.ApiClient
import com.teldetro.mobile.iv.recipient.data.model.api.ApiService
import com.teldetro.mobile.iv.recipient.data.model.api.BackgroundCallback
import com.teldetro.mobile.iv.recipient.data.model.entity.ResultError
import com.teldetro.mobile.iv.recipient.db2.EmaDatabase
import com.teldetro.mobile.iv.recipient.util.AppPreferences
import com.teldetro.mobile.iv.recipient.util.ConnectivityUtil
import com.teldetro.mobile.model.Account
import com.teldetro.mobile.model.locationtracing.Location
import com.teldetro.mobile.model.locationtracing.LocationParam
import com.teldetro.mobile.util.EBLibUtils
import logging.Logger

open class LocationAlertSender {

    private val accountLiveData = MutableLiveData<Account>()
    private lateinit var apiService: ApiService
    private val preferences: AppPreferences = AppPreferences.getInstance()
    private var disposables = CompositeDisposable()
    /**
     * Built on the first getDatabase call; the !! throws if EBLibUtils.application is still null
     * at that point.
     */
    private val database: Lazy<EmaDatabase> = lazy { EmaDatabase.buildDatabase(EBLibUtils.application!!) }
    private var locations = ArrayList<Location>()
    private var organizationId: String? = null
    private var lastLocation: android.location.Location? = null


    companion object {
        private val TAG = LocationAlertSender::class.java.simpleName

        fun getTag(): String = TAG
    }

    /**
     * RxJava disposes anything added to a disposed CompositeDisposable right away, so sendTracking
     * and storeLocation do nothing after this call.
     */
    fun dispose() {
        disposables.dispose()
    }

    private fun getDatabase(): EmaDatabase = database.value

    /**
     * Runs on the io scheduler and is not added to disposables, so dispose does not cancel it. It
     * returns Unit because the let yields null when organizationId is null, and RxJava 3 rejects
     * null from fromCallable.
     */
    private fun deleteStoredAlert() {
        Observable.fromCallable {
            organizationId?.let { getDatabase().locationTracingDao().delete(it) }
            Unit
        }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe()
    }

    /**
     * Goes from the account to its organization setting; it returns null if the account, its
     * orgnizationId or the setting is missing.
     */
    private fun resolveOrganizationId(accountId: String): String? {
        val account = AccountRepository.getInstance().getAccountById(accountId)
        val organizationSetting = account?.orgnizationId?.let {
            OrgSettingsRepository2.instance.getOrganizationSetting(it)
        }
        return organizationSetting?.organizationId
    }


    /**
     * A missing account or access token gives an empty token, so the header is sent as "token "
     * with nothing after it.
     */
    fun sendLocationTracing(accountId: String, organizationId: String, payload: LocationParam) {
        accountLiveData.value = AccountRepository.getInstance().getAccountById(accountId)
        apiService = ApiClient.getService(accountId)

        val token = accountLiveData.value?.accessToken?.value ?: ""
        val call = apiService.setLocationTracing(accountId, organizationId, payload, "token $token")

        call.enqueue(object : BackgroundCallback<ApiResponse>() {
            override fun onResultOk(code: Int, response: Response<*>?, body: ApiResponse?): Boolean {
                Logger.e(getTag(), body.toString())
                deleteStoredAlert()
                return super.onResultOk(code, response, body)
            }

            // A call that fails with an exception saves nothing, unlike onResultError.
            override fun onCallException(exception: Throwable?, error: ResultError?): Boolean {
                return super.onCallException(exception, error)
            }

            override fun onResultError(code: Int, response: Response<*>?, error: ResultError?): Boolean {
                // This reads the field, not the organizationId parameter, so it uses whatever the
                // latest onLocationChanged resolved.
                this@LocationAlertSender.organizationId?.let {
                    lastLocation?.let { loc -> storeLocation(getDatabase(), it, loc) }
                }
                return super.onResultError(code, response, error)
            }
        })
    }

    fun onLocationChanged(context: Context, location: android.location.Location) {
        val accountId: String = preferences.getStringPreferenceOrDefault(
                "send_alert_to_id", "")
        // This is resolved on every update. An unset preference gives an empty account id, and
        // then organizationId will most likely be null, so nothing is saved or sent.
        organizationId = resolveOrganizationId(accountId)
        // The fix time is replaced with the current clock, so saved rows carry the receipt time,
        // not the time of the fix.
        location.time = System.currentTimeMillis()

        lastLocation = location

        // When online but the setting is null or disabled, the update is neither sent nor saved.
        // It is still kept in lastLocation.
        if (!ConnectivityUtil.isConnected(context)) {
            organizationId?.let {
                storeLocation(getDatabase(), it, location)
            }
        } else {
            val locationTracingSetting = GeofenceManager.getLocationTracingSetting()
            if (locationTracingSetting != null && locationTracingSetting.enableLocationTracingInsideGeofence) {
                organizationId?.let {
                    sendTracking(it, location, accountId)
                }
            }
        }
    }

    private fun sendTracking(organizationId: String, location: android.location.Location, accountId: String?) {
        // Starts a fresh list; the real contents are replaced on the main thread once the read
        // finishes.
        locations = ArrayList()
        disposables.add(Observable.fromCallable { getDatabase() }
                .subscribeOn(Schedulers.io())
                .map { db ->
                    val readLocations = ArrayList<Location>()
                    // Saved rows are keyed by organization id even though the DAO method is named
                    // for an account.
                    val storedLocations = db.locationTracingDao().getByAccountId(organizationId)
                    for (locationTracing in storedLocations) {
                        val tracingLocation = Location()
                        tracingLocation.latitude = locationTracing.latitude
                        tracingLocation.longitude = locationTracing.longitude
                        tracingLocation.timestamp = locationTracing.timestamp
                        Logger.e(getTag(), "${locationTracing.latitude} ${locationTracing.longitude}${locationTracing.timestamp}")
                        readLocations.add(tracingLocation)
                    }
                    readLocations
                }
                .onErrorReturn { error ->
                    error.printStackTrace()
                    ArrayList<Location>()
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ readLocations ->
                    locations = readLocations
                    // The current point is added after the saved ones. For example, two saved rows
                    // give a payload of three points in time order.
                    val loc = Location()
                    loc.latitude = location.latitude
                    loc.longitude = location.longitude
                    loc.timestamp = System.currentTimeMillis()
                    locations.add(loc)
                    val params = LocationParam(locations)
                    // If accountId is null, the points that were read stay in the database and
                    // nothing is sent.
                    accountId?.let {
                        sendLocationTracing(it, organizationId, params)
                    }
                }, { error ->
                    error.printStackTrace()
                })
        )
    }

    /**
     * Inserts one row on the io scheduler using location.time, which onLocationChanged has already
     * set to the receipt time.
     */
    private fun storeLocation(database: EmaDatabase, orgId: String, location: android.location.Location) {
        disposables.add(Observable.just(database)
                .subscribeOn(Schedulers.io())
                .subscribe { db ->
                    db.locationTracingDao().insertAll(LocationTracing(orgId, location.latitude, location.longitude, location.time))
                })
    }
}
