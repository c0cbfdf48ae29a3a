/*
 * Loads an account's trackers page by page and publishes them to the UI through LiveData.
 * loadTrackers refuses to start while another load runs, builds the request from the account,
 * stamps each returned tracker with contact, region and account id, and appends it to trackerList.
 * The subscriber posts a copy of the whole list. updatePagination then moves pageCursor to the
 * last item's lastModifiedDate and sets hasMore. onCleared drops requests still pending.
 */
package app.messages

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.api.config.ApiConfig
import com.teldetro.mobile.iv.recipient.data.model.api.ApiClient
import com.teldetro.mobile.iv.recipient.data.remote.model.TrackersResponse
import com.teldetro.mobile.model.Account
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable

class AccountTrackersViewModel : ViewModel() {
    /**
     * True while a first-page load is in flight; together with refreshing it makes a second
     * loadTrackers call return early.
     */
    var loadingFirstPage = MutableLiveData(false)
        private set
    var refreshing = MutableLiveData(false)
        private set
    var hasMore = MutableLiveData(false)
        private set
    val trackersLiveData = MutableLiveData<List<TrackersResponse>>()

    /**
     * Sent with each request: 0 for a first-page load, afterwards the lastModifiedDate of the last
     * accumulated tracker.
     */
    private var pageCursor: Long = 0
    /**
     * Set only when the server really returned an empty page, which forces hasMore to false.
     */
    private var lastPageEmpty = false
    /**
     * Fallback page for failed requests; the map step compares against it by identity so a failure
     * is not taken for an empty page.
     */
    val emptyTrackers: List<TrackersResponse> = listOf()
    private val disposables = CompositeDisposable()
    var trackerList: MutableList<TrackersResponse> = ArrayList()
        private set

    /**
     * A first-page load (isRefresh false) resets the cursor and clears the list; a refresh keeps
     * both, so it asks for what follows the current cursor and appends it.
     */
    fun loadTrackers(account: Account, isRefresh: Boolean) {
        if (refreshing.value == true || loadingFirstPage.value == true) {
            // Re-emit the current state so a dropped pull-to-refresh does not keep its spinner.
            if (!isRefresh) loadingFirstPage.value = loadingFirstPage.value
            return
        }
        if (isRefresh) {
            refreshing.value = true
        } else {
            loadingFirstPage.value = true
            pageCursor = 0
            trackerList.clear()
        }

        val region = account.region
        // Get key according to the region
        val key = if (region == Account.Region.US) ApiConfig.environmentToken else ApiConfig.prodToken
        // Only the first individuality's contact id is used; with none, or a null list, 0 is sent.
        val contactId = account.individualities?.firstOrNull()?.contactId
        val contactIdValue = contactId?.toLong() ?: 0L
        val accountIdValue = account.id ?: ""
        val orgnizationIdValue = account.orgnizationId?.toLong() ?: 0L

        // The contact id fills two argument slots, and an empty string sits where the crisis
        // variant passes the event id.
        val surveys = ApiClient.getService(region).getSurveys(
            key, contactIdValue, orgnizationIdValue, contactIdValue, TrackersResponse.TYPE_FIND_OLDER_BY_TIME,
            "", pageCursor, true
        )
            .onErrorReturn { emptyTrackers }
            .map { trackers ->
                lastPageEmpty = trackers !== emptyTrackers && trackers.isEmpty()
                // Stamps every tracker in place before it is stored, so each item carries the
                // request's contact, region and account.
                for (tracker in trackers) {
                    tracker.contactId = contactIdValue
                    tracker.region = region
                    tracker.accountId = accountIdValue
                    // showScopeName is only switched on here, for a non-null, non-empty scopeName.
                    if (!TextUtils.isEmpty(tracker.scopeName))
                        tracker.showScopeName = true
                }
                // The whole accumulated list is emitted as a new copy each time, not only the new
                // page.
                trackerList.addAll(trackers)
                ArrayList(trackerList)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        // onErrorReturn turns a request error into the shared empty page, so it reaches the
        // success handler with the list unchanged; both handlers clear the flag this call raised.
        val subscription = surveys.subscribe(
                { trackersList ->
                    trackersLiveData.value = trackersList
                    updatePagination(trackersList)
                    resetLoadingFlag(isRefresh)
                },
                { error ->
                    error.printStackTrace()
                    resetLoadingFlag(isRefresh)
                }
            )
        // Held so onCleared can cancel the request if the ViewModel goes away first.
        disposables.add(subscription)
    }

    /**
     * Clears only the flag that matches the kind of load that raised it.
     */
    private fun resetLoadingFlag(isRefresh: Boolean) {
        if (isRefresh) {
            refreshing.value = false
        } else {
            loadingFirstPage.value = false
        }
    }

    override fun onCleared() {
        super.onCleared()
        disposables.clear()
    }

    /**
     * A null or empty list leaves pageCursor and hasMore as they were, so a first load that
     * returns nothing keeps the previous hasMore value.
     */
    fun updatePagination(trackers: List<TrackersResponse>?) {
        if (trackers?.isNotEmpty() == true) {
            pageCursor = trackers[trackers.size - 1].lastModifiedDate
            // This counts the accumulated list, not the last page. With a page size of N, 2N items
            // gives true and 2N-3 gives false. An empty last page gives false.
            hasMore.value = !lastPageEmpty && trackers.size % TrackersResponse.TRACKER_PAGESIZE == 0
        }
    }
}
