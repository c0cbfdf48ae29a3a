/*
 * Loads crisis event dashboards for the accounts held by OrgSettingsRepository2 from the US and EU
 * services, stores them in a Room table and exposes that table as the dashboards LiveData.
 * loadDashboards builds one UserInfo per account, runs one request per region on an IO thread and
 * zips the two answers. mergeResults then updates the per-region has-more flags, clears the table
 * for a fresh load and inserts the new rows. onDashboardsChanged takes the current rows and
 * records the oldest performedDate per region, which a later paging load uses as its cursor.
 * usLoading and euLoading block overlapping loads, and hasMore reports whether another page may
 * exist.
 */
package app.util

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import app.api.config.ApiConfig
import app.model.OrgSettingsRepository2

import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.CrisisEventDashboard
import com.teldetro.mobile.iv.recipient.data.model.api.ApiClient
import com.teldetro.mobile.iv.recipient.data.remote.model.DashboardListRequest
import com.teldetro.mobile.iv.recipient.data.remote.model.UserDashboardList
import com.teldetro.mobile.iv.recipient.data.remote.model.UserInfo
import com.teldetro.mobile.iv.recipient.db2.EmaDatabase
import com.teldetro.mobile.model.Account
import com.teldetro.mobile.util.EBLibUtils

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
class DashboardViewModel : ViewModel() {
    /**
     * Only one of these flags is set per load, chosen by isEuRequest and not by region.
     */
    val usLoading = MutableLiveData<Boolean>().apply { value = false }
    val euLoading = MutableLiveData<Boolean>().apply { value = false }
    /**
     * Stays null until onDashboardsChanged or a finished load sets it.
     */
    val hasMore = MutableLiveData<Boolean?>().apply { value = null }
    /**
     * The oldest performedDate among the stored rows of each region; 0 means none has been
     * recorded.
     */
    private var lastUsPerformedDate: Long = 0
    private var lastEuPerformedDate: Long = 0

    private val disposables = CompositeDisposable()
    /**
     * Built on first use and needs EBLibUtils.application to be set by then.
     */
    private val dao by lazy { EmaDatabase.buildDatabase(EBLibUtils.application!!).crisisEventDashboardDao() }
    val dashboards: LiveData<List<CrisisEventDashboard>> by lazy { dao.observeAll() }

    private var euHasMore = true
    private var usHasMore = true

    // Result used when a region has no accounts or its request fails
    private val emptyList: List<UserDashboardList> = kotlin.collections.emptyList()

    /**
     * Requests one region's dashboards for only the UserInfos of that region. A region without
     * accounts is marked as having no more pages and gets emptyList without any request.
     */
    fun fetchDashboards(isEuRequest: Boolean, region: Account.Region, userInfos: List<UserInfo>): Observable<List<UserDashboardList>> {
        val filteredInfos = userInfos.filter { info ->
            info.region == region
        }
        if (filteredInfos.isEmpty()) {
            if (region == Account.Region.US) {
                usHasMore = false
            } else {
                euHasMore = false
            }
            // Emits the shared emptyList instance so that mergeResults can recognise it by
            // identity.
            return Observable.create { emitter ->
                emitter.onNext(emptyList)
                emitter.onComplete()
            }
        }

        // Continue from the oldest loaded event of the region, or from the start
        val lastDate = if (isEuRequest) {
            // For example, a paging load for US with stored US rows reaching back to 1000 sends
            // 1000 as the cursor, while a load with isEuRequest false always sends 0.
            if (region == Account.Region.US) lastUsPerformedDate else lastEuPerformedDate
        } else 0L
        val dashboardListRequest = DashboardListRequest(filteredInfos,
                lastDate, DashboardListRequest.TYPE_FIND_OLDER_BY_TIME)

        // US requests use the environment token and EU requests use the prod token.
        val token = if (region == Account.Region.US) ApiConfig.getEnvironmentToken() else ApiConfig.prodToken()
        return ApiClient.getService(region)
                .getDashBoardList(token, dashboardListRequest)
                .onErrorReturn { emptyList }
    }

    fun loadDashboards(isEuRequest: Boolean) {
        val userInfos = buildUserInfos()
        // With no accounts, both flags are cleared and no request is made.
        if (userInfos.isEmpty()) {
            usLoading.value = false
            euLoading.value = false
            return
        }

        // Any running load blocks a new one, whichever region flag it set.
        if (euLoading.value == true || usLoading.value == true) {
            return
        }
        // fetchDashboards runs its filtering here, so it may clear a region's has-more flag before
        // anything is subscribed.
        val usResult = fetchDashboards(isEuRequest, Account.Region.US, userInfos)
        val euResult = fetchDashboards(isEuRequest, Account.Region.EU, userInfos)

        if (isEuRequest) {
            euLoading.value = true
        } else {
            usLoading.value = true
        }

        // zip waits for one answer from each region, and mergeResults, which writes to the
        // database, runs on the IO thread.
        val disposable = Observable.zip(usResult, euResult)
        { us: List<UserDashboardList>, eu: List<UserDashboardList> ->
            mergeResults(isEuRequest, userInfos, us, eu)
        }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    setLoadingDone(isEuRequest)
                    hasMore.value = usHasMore || euHasMore
                }, {
                    // Region request errors are already replaced by emptyList, so an error here
                    // comes from the zip function. The flag is still cleared so later loads are
                    // not blocked.
                    it.printStackTrace()
                    setLoadingDone(isEuRequest)
                })
        disposables.add(disposable)

    }

    override fun onCleared() {
        super.onCleared()
        disposables.clear()
    }

    fun onDashboardsChanged(list: List<CrisisEventDashboard>?) {
        // Rebuilds both cursors from scratch from the given rows.
        if (list == null) return
        lastEuPerformedDate = 0
        lastUsPerformedDate = 0

        for (event in list) {
            if (event.region == Account.Region.US) {
                // Keeps the smallest date: US rows at 300, 200 and 250 leave 200. Every region
                // other than US counts as EU.
                if (lastUsPerformedDate == 0L || lastUsPerformedDate > event.performedUserInfo.performedDate) lastUsPerformedDate = event.performedUserInfo.performedDate
            } else {
                if (lastEuPerformedDate == 0L || lastEuPerformedDate > event.performedUserInfo.performedDate) lastEuPerformedDate = event.performedUserInfo.performedDate
            }
        }

        if (hasMore.value == null) {
            // Set only when no load has set it yet: a full page of stored rows suggests there may
            // be more.
            hasMore.value = list.size >= DashboardListRequest.DASHBOARD_PAGESIZE
        }

    }

    private fun setLoadingDone(isEuRequest: Boolean) {
        if (isEuRequest) euLoading.value = false else usLoading.value = false
    }

    private fun mergeResults(isEuRequest: Boolean, userInfos: List<UserInfo>, us: List<UserDashboardList>, eu: List<UserDashboardList>): List<UserDashboardList> {
        val list = ArrayList<UserDashboardList>()
        // Compared by identity: only a region without accounts or with a failed request gives
        // emptyList itself and leaves its flag unchanged; an empty response clears it.
        if (us === emptyList && eu === emptyList) {
            return list
        }
        if (us !== emptyList) {
            // Counts crisis events across all entries of the region, so a page split over two
            // accounts still counts fully against DASHBOARD_PAGESIZE.
            usHasMore = countCrisisEvents(us) >= DashboardListRequest.DASHBOARD_PAGESIZE
        }

        if (eu !== emptyList) {
            euHasMore = countCrisisEvents(eu) >= DashboardListRequest.DASHBOARD_PAGESIZE
        }
        list.addAll(us)
        list.addAll(eu)

        // A load with isEuRequest false replaces the stored rows, while a true one appends to
        // them. When the request of a region with accounts failed, the stored rows are kept and
        // the answers are added to them.
        if (!isEuRequest && (us !== emptyList || userInfos.none { it.region == Account.Region.US })
                && (eu !== emptyList || userInfos.none { it.region == Account.Region.EU })) {
            dao.deleteAll()
        }
        // Rows are inserted for both the replacing and the appending case.
        saveDashboards(list, userInfos)
        return list
    }

    /**
     * Sums crisisDashboards sizes over all entries and skips null or empty ones; a null list gives
     * 0.
     */
    private fun countCrisisEvents(list: List<UserDashboardList>?): Int {
        var n = 0
        if (list != null) {
            for (t in list) {
                if (!t.crisisDashboards.isNullOrEmpty()) {
                    n += t.crisisDashboards!!.size
                }
            }
        }
        return n
    }

    private fun buildUserInfos(): ArrayList<UserInfo> {
        val infos = arrayListOf<UserInfo>()
        val accounts = OrgSettingsRepository2.instance.getAccounts()
        accounts.forEach { account ->
            val info = UserInfo(account.orgnizationId!!.toLong(), account.individualities?.get(0)?.contactId!!.toLong(), account.region)
            info.accountId = account.id
            infos.add(info)
        }
        return infos
    }

    /**
     * Matches each answer entry to the UserInfo whose id equals its contactId, copies
     * organization, account, region, logo and organization name onto each of its dashboards, and
     * inserts them all in one call.
     */
    private fun saveDashboards(list: List<UserDashboardList>?, userInfos: List<UserInfo>) {
        val dbList = arrayListOf<CrisisEventDashboard>()
        list?.forEach { item ->
            val eventDashboards = item.crisisDashboards
            val info = userInfos.firstOrNull { item.contactId == it.id }
            // A matching UserInfo must exist, or this throws.
            val orgSetting = OrgSettingsRepository2.instance.getOrganizationSetting("${info!!.organizationId}")
            if (eventDashboards != null) {
                eventDashboards.forEach { dashboard ->
                    dashboard.contactId = item.contactId
                    dashboard.organizationId = info.organizationId
                    dashboard.accountId = info.accountId!!
                    dashboard.region = info.region
                    dashboard.logoId = orgSetting?.incidentZoneAgency?.logoFileId
                    // The organization setting and its name must be present, or this throws.
                    dashboard.organizationName = orgSetting!!.organizationName!!
                }
                dbList.addAll(eventDashboards)
            }
        }
        dao.insertAll(dbList)
    }
}
