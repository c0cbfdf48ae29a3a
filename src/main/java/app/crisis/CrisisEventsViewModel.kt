/*
 * Loads crisis events for the user's active accounts from separate US and EU services, merges both
 * responses and stores them in CrisisEventRepository, whose status-filtered LiveData feeds the
 * screen. refreshEvents picks Active or Closed from activeFlag and calls loadEvents, which fetches
 * both regions together with zip, updates the per-region has-more flags and saves the merged list.
 * The UI is expected to pass each delivered event list to onEventsLoaded, which records the last
 * created date per region used as the starting date of later refresh requests. The loading flags
 * block overlapping loads.
 */
package app.crisis

import android.annotation.SuppressLint
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.account.AccountRepository
import app.account.CrisisEventRepository
import app.api.config.ApiConfig
import app.model.OrgSettingsRepository2
import app.pubsub.PubNubManager2
import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.CrisisEvent
import com.teldetro.mobile.iv.recipient.data.model.api.ApiClient
import com.teldetro.mobile.iv.recipient.data.remote.model.CrisisEventStatus
import com.teldetro.mobile.iv.recipient.data.remote.model.CrisisEventsItem
import com.teldetro.mobile.iv.recipient.data.remote.model.EventsRequest
import com.teldetro.mobile.iv.recipient.data.remote.model.UserInfo
import com.teldetro.mobile.iv.recipient.db2.EmaDatabase
import com.teldetro.mobile.iv.recipient.util.AppPreferences
import com.teldetro.mobile.model.Account
import com.teldetro.mobile.util.EBLibUtils
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.schedulers.Schedulers

class CrisisEventsViewModel : ViewModel() {

    companion object

    /**
     * Created date of the last US event in the most recently delivered list, sent as the start
     * date for refresh requests; 0 when that list has no US event.
     */
    private var lastUsEventDate = 0L
    private var lastEuEventDate = 0L

    private val disposables = CompositeDisposable()

    val eventCache = CrisisEventRepository.instance

    /**
     * Because of lazy, the status is read only on the first access of events; changing activeFlag
     * later does not change which status is observed.
     */
    private val lazyEvents = lazy { eventCache
        .observeEventsByStatus((if (activeFlag.get()) CrisisEventStatus.Active else CrisisEventStatus.Closed).status) }
    val events: LiveData<List<CrisisEvent>>
        get() = lazyEvents.value

    var activeFlag = ObservableBoolean()
        private set
    private var initialLoading = MutableLiveData<Boolean>().apply { value = true }
    /**
     * euLoading is set by full loads and usLoading by refresh loads, not by region; either one
     * being true makes loadEvents return early.
     */
    var euLoading = MutableLiveData<Boolean>().apply { value = false }
        private set
    var usLoading = MutableLiveData<Boolean>().apply { value = false }
        private set
    /**
     * Null until the first successful load, then true when either region may still have more
     * events.
     */
    var hasMore = MutableLiveData<Boolean?>().apply { value = null }
        private set

    var hasEvents = MutableLiveData<Boolean>().apply { value = false }
        private set

    /**
     * Start true; set false when no active account exists in that region, otherwise recalculated
     * from each real response.
     */
    private var usHasMore = true
    private var euHasMore = true

    /**
     * Empty sentinel compared by reference (!==) in loadEvents to tell a skipped or failed request
     * from a real empty response.
     */
    private val fallbackList: List<CrisisEventsItem> = ArrayList()

    /**
     * Sums events across items, skipping null or empty ones; items holding 60 and 40 events give
     * 100.
     */
    private fun countEvents(list: List<CrisisEventsItem>?): Int {
        var sum = 0
        list?.forEach {
            if (it.crisisEvents != null && it.crisisEvents.isNotEmpty()) {
                sum+=it.crisisEvents.size
            }
        }
        return sum
    }

    private fun buildUserInfos(): ArrayList<UserInfo> {
        val userInfos  = ArrayList<UserInfo>()
        for (account: Account in OrgSettingsRepository2.instance.getActiveAccounts()) {
            // The !! operators and toLong throw if an account lacks an organization id or a first
            // individuality contact id, or if either is not numeric.
            userInfos.add(UserInfo(account.orgnizationId!!.toLong(), account.individualities?.get(0)?.contactId!!.toLong(), account.region))
        }
        return userInfos
    }

    private fun updateLastEventDates(list: List<CrisisEvent>) {
        // Takes the last matching element, so the stored date depends on the order of the
        // delivered list.
        lastUsEventDate = list.lastOrNull {it.region == Account.Region.US}
            ?.createdDate ?: 0L
        lastEuEventDate = list.lastOrNull {it.region == Account.Region.EU}
            ?.createdDate ?: 0L
    }

    private fun clearLoading(refresh: Boolean) {
        if (refresh) {
            usLoading.value = false
        } else {
            euLoading.value = false
        }
    }

    private fun handleStatus(status: String) {
        if (status == CrisisEventStatus.Closed.status) return
        PubNubManager2.loadAndSubscribe()
    }

    private fun fetchEvents(status: String, refresh: Boolean, region: Account.Region, userInfos: List<UserInfo>):
            Observable<List<CrisisEventsItem>> {
        val regionUserInfos = ArrayList<UserInfo>()
        userInfos.forEach {
            if (it.region == region) {
                regionUserInfos.add(it)
            }
        }
        // A region without accounts gets no network call; the sentinel lets zip still emit once
        // for it.
        if (regionUserInfos.isEmpty()) {
            if (region == Account.Region.US) {
                usHasMore = false
            } else {
                euHasMore = false
            }
            return Observable.create {
                it.onNext(fallbackList)
                it.onComplete()
            }
        }
        //last event date or 0
        val lastEventDate = if (refresh) if (region == Account.Region.US) lastUsEventDate else lastEuEventDate else 0L
        //the actual request
        val request = EventsRequest(lastEventDate, 100, status, regionUserInfos)
        val token = if (region == Account.Region.US) ApiConfig.getEnvironmentToken() else ApiConfig.prodToken()
        // Errors such as timeouts become the sentinel, so zip still completes and the other
        // region's result is kept.
        return ApiClient.getService(region).getCrisisEvents(token, request)
            .onErrorReturn {
                //if an error occurs (ex timeout) just show the fallback list empty
                fallbackList
            }
    }

    @SuppressLint("CheckResult")
    private fun loadEvents(status: String, refresh: Boolean) {
        val userInfos = buildUserInfos()
        // With no active accounts nothing is fetched and every flag stays as it was.
        if (userInfos.isEmpty()) return
        //don't re-emit if it's already loading
        if (usLoading.value == true || euLoading.value == true) return

        // Called before the loading flag is set, so a region without accounts already has its
        // has-more flag cleared here.
        val usEvents = fetchEvents(status, refresh, Account.Region.US, userInfos)
        val euEvents = fetchEvents(status, refresh, Account.Region.EU, userInfos)

        if (refresh) {
            usLoading.value = true
        } else {
            euLoading.value = true
        }

        Observable.zip(usEvents, euEvents,
            BiFunction<List<CrisisEventsItem>, List<CrisisEventsItem>, List<CrisisEventsItem>> {
            // Only when both sides are the sentinel is nothing saved. A region with exactly 100
            // events, the request limit, may have more: US 100 and EU 30 give hasMore true.
            us, eu ->
                val list = ArrayList<CrisisEventsItem>()
                //if US and EU both empty return
                if (us !== fallbackList || eu !== fallbackList) {
                    //if there is a valid US list calculate us has more
                    if (us !== fallbackList) usHasMore = countEvents(us) >= 100
                    //if there is a valid EU list calculate eu has more
                    if (eu !== fallbackList) euHasMore = countEvents(eu) >= 100
                    list.addAll(us)
                    list.addAll(eu)
                    //if not refresh we unsubscribe from all events, and the save replaces them in the db
                    if (!refresh) {
                        // Before a full load replaces stored events, live updates for the task
                        // lists active in each region are unsubscribed.
                        val activeUsList = eventCache.getActiveTaskListIds(Account.Region.US)
                        PubNubManager2.unsubscribeTaskLists(Account.Region.US, activeUsList)
                        val activeEuList = eventCache.getActiveTaskListIds(Account.Region.EU)
                        PubNubManager2.unsubscribeTaskLists(Account.Region.EU, activeEuList)
                    }
                    // Full loads pass replace = true; refresh loads pass false.
                    eventCache.saveCrisisEvents(list, status, replace = !refresh)
                }
                list
            }
        ).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread()).subscribe({
            clearLoading(refresh)
            hasMore.value = usHasMore || euHasMore
        }, {
            // On error hasMore keeps its previous value and only the loading flag is cleared.
            it.printStackTrace()
            clearLoading(refresh)
        }).addTo(disposables)
        // Runs right after subscribing, without waiting for the network results.
        saveOrganizationId(userInfos)
    }

    /**
     * Stores the org id for events: from the sendAlertToId account when that preference is
     * non-empty (null if the account is not found), otherwise from the first user info, which
     * loadEvents guarantees exists.
     */
    fun saveOrganizationId(userInfos: ArrayList<UserInfo>) {
        val orgId: String?

        val accountId = AppPreferences.getInstance().sendAlertToId!!
        if (accountId.isNotEmpty()){
            val account: Account? = AccountRepository.getInstance().getAccountById(accountId)
            orgId = account?.orgnizationId
        }
        else{
            orgId = userInfos[0].organizationId.toString()
        }

        AppPreferences.getInstance().setSelectedOrgIdEvents(orgId)
    }

    /**
     * hasEvents becomes true only when the dashboard accounts query returns a non-empty list.
     */
    fun refreshHasEvents() {
        val subscription = Observable.fromCallable {
                EmaDatabase.buildDatabase(EBLibUtils.application!!).organizationSettingDao().findCrisisSmartDashboardAccounts()
            }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                hasEvents.value = !(it == null || it.isEmpty())
            }, {
                it.printStackTrace()
            })
        subscription.addTo(disposables)
    }

    override fun onCleared() {
        super.onCleared()
        // Disposing stops pending subscriptions from calling back into LiveData after the
        // ViewModel is cleared.
        disposables.dispose()
    }

    fun onEventsLoaded(events: List<CrisisEvent>) {
        // Status comes from activeFlag at call time; only Active triggers loadAndSubscribe.
        handleStatus(if (activeFlag.get()) CrisisEventStatus.Active.status else CrisisEventStatus.Closed.status)
        updateLastEventDates(events)
    }

    /**
     * The default false means a full load from date 0 that replaces stored events.
     */
    fun refreshEvents(refresh: Boolean = false) {
        loadEvents(if (activeFlag.get()) CrisisEventStatus.Active.status else CrisisEventStatus.Closed.status, refresh)
    }
}
