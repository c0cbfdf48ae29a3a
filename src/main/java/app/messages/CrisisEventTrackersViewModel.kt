/*
 * Pages through the trackers of one crisis event and exposes them as LiveData, keyed by the event
 * rather than by an account. loadTrackers returns early while another load runs. It sends the
 * event's ids with the current pageCursor, stamps each result with contact, region and account,
 * and appends it to trackerList. The subscriber posts a copy of the full list, and
 * updatePagination then advances the cursor and decides hasMore. onCleared cancels outstanding
 * requests.
 */
package app.messages

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.api.config.ApiConfig
import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.CrisisEvent
import com.teldetro.mobile.iv.recipient.data.model.api.ApiClient
import com.teldetro.mobile.iv.recipient.data.remote.model.TrackersResponse
import com.teldetro.mobile.model.Account
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable

class CrisisEventTrackersViewModel : ViewModel() {
    var loadingFirstPage = MutableLiveData(false)
        private set
    var refreshing = MutableLiveData(false)
        private set
    var hasMore = MutableLiveData(false)
        private set
    val trackersLiveData = MutableLiveData<List<TrackersResponse>>()

    /**
     * Starts at 0 for a first-page load, then follows the lastModifiedDate of the last tracker
     * held.
     */
    private var pageCursor: Long = 0
    /**
     * True only for a real empty page from the server, not for the error fallback.
     */
    private var lastPageEmpty = false
    /**
     * Returned by onErrorReturn; the identity check in map relies on this exact instance.
     */
    val emptyTrackers: List<TrackersResponse> = listOf()
    private val disposables = CompositeDisposable()
    var trackerList: MutableList<TrackersResponse> = ArrayList()
        private set

    /**
     * A first-page load starts over with cursor 0 and an empty list; a refresh leaves both and
     * appends the page after the current cursor.
     */
    fun loadTrackers(event: CrisisEvent, isRefresh: Boolean) {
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

        val region = event.region
        // Get key according to the region
        val key = if (region == Account.Region.US) ApiConfig.environmentToken else ApiConfig.prodToken
        // Every request field comes straight from the event, with no null fallbacks; contactId and
        // organizationId are converted with toLong.
        val crisisId = event.id
        val contactId = event.contactId.toLong()
        val accountId = event.accountId
        val orgnizationId = event.organizationId.toLong()
        // The contact id is passed in two slots, and the crisis id takes the slot the account
        // variant leaves as an empty string.
        val surveys =
            ApiClient.getService(region).getSurveys(key, contactId, orgnizationId, contactId,
                TrackersResponse.TYPE_FIND_OLDER_BY_TIME,
            crisisId, pageCursor, true
        )
            .onErrorReturn { emptyTrackers }
            .map { trackers ->
                lastPageEmpty = trackers !== emptyTrackers && trackers.isEmpty()
                // Unlike the account variant, showScopeName is not touched here.
                for (tracker in trackers) {
                    tracker.contactId = contactId
                    tracker.region = region
                    tracker.accountId = accountId
                }
                // The whole accumulated list is emitted as a new copy each time, not only the new
                // page.
                trackerList.addAll(trackers)
                ArrayList(trackerList)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            // A network error already became an empty page upstream, so it usually lands in the
            // first handler; either way the raised flag is cleared.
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
            // Registered so onCleared can dispose it.
            disposables.add(subscription)
    }

    /**
     * Lowers the flag for the kind of load that finished, leaving the other flag as it is.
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
     * Null or empty input changes nothing; otherwise the next request continues after the final
     * accumulated tracker's lastModifiedDate.
     */
    fun updatePagination(trackers: List<TrackersResponse>?) {
        if (trackers?.isNotEmpty() == true) {
            pageCursor = trackers[trackers.size - 1].lastModifiedDate
            // This counts all accumulated items. With a page size of N, 2N gives true and 2N-3
            // gives false. An empty last page gives false.
            hasMore.value = !lastPageEmpty && trackers.size % TrackersResponse.TRACKER_PAGESIZE == 0
        }
    }
}
