/*
 * Loads submission requests page by page, publishes the growing list through LiveData and keeps
 * track of which account's requests are shown. findCurrentAccount and saveContactId read and write
 * a contact id stored in AppPreferences to pick that account among the active ones. loadRequests
 * fetches a page on an IO thread and tags each request with the account id, contact id and region.
 * It then appends the requests to the shared requests list and posts that list on the main thread.
 * The loading and refreshing flags allow only one request at a time, and updatePagination moves
 * the page on.
 */
package app.submissions

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.api.config.ApiConfig
import app.model.OrgSettingsRepository2
import com.teldetro.mobile.iv.recipient.data.model.api.ApiClient
import com.teldetro.mobile.iv.recipient.data.remote.model.Request
import com.teldetro.mobile.iv.recipient.data.remote.model.RequestsResponse
import com.teldetro.mobile.iv.recipient.util.AppPreferences
import com.teldetro.mobile.model.Account

class RequestsViewModel : ViewModel() {
    private val disposables = io.reactivex.rxjava3.disposables.CompositeDisposable()
    val loadingLiveData: MutableLiveData<Boolean> = MutableLiveData(false)
    val refreshingLiveData: MutableLiveData<Boolean> = MutableLiveData(false)
    val hasMoreLiveData: MutableLiveData<Boolean> = MutableLiveData(false)
    /**
     * The next page to request; it starts at 1 and moves only through updatePagination.
     */
    private var currentPage = 1

    var requestsResponse: RequestsResponse? = null

    val requestsLiveData = MutableLiveData<List<Request>>()
    val requests = arrayListOf<Request>()

    // Account matching the stored contact id, else the first account (which then becomes the stored one)
    fun findCurrentAccount(): Account? {
        // An account with no individualities has no contact id and matches no stored one.
        val activeContactId = AppPreferences.getInstance().contactRequest
        val accounts = OrgSettingsRepository2.getInstance().getActiveAccounts()
        // The first account in list order whose first contact id equals the stored one wins, even
        // if later accounts also match.
        accounts.forEach {account ->
            if (account.individualities?.firstOrNull()?.contactId == activeContactId) {
                return account
            }
        }

        if(accounts.isNotEmpty()){

            // With no match, the first active account is saved as current, so the next call finds
            // it directly. An empty list returns null and leaves the stored id alone.
            AppPreferences.getInstance().contactRequest = accounts[0].individualities?.firstOrNull()?.contactId
            return accounts[0]
        }
       return null
    }

    fun loadRequests(account: Account, isRefreshing: Boolean) {

        // Calls made while a load or refresh is running are dropped, not queued.
        if (refreshingLiveData.value == true || loadingLiveData.value == true)
            return

        // A refresh keeps currentPage and the loaded requests, so it fetches the next page and
        // appends it. Otherwise loading restarts at page 1 with an empty list.
        if (isRefreshing)
            refreshingLiveData.value = true
        else {
            loadingLiveData.value = true
            currentPage = 1
            requests.clear()
        }

        val region = account.region
        val token = if (region === Account.Region.US) ApiConfig.environmentToken else ApiConfig.prodToken

        // A missing contact id or organization id is sent as 0.
        val contactId = account.individualities?.firstOrNull()?.contactId?.toLong() ?: 0L
        val orgId = account.orgnizationId?.toLong() ?: 0L

        val requestPage = ApiClient.getService(region)
            .getSubmissions(token, contactId, orgId, contactId, currentPage, RequestsResponse.REQUEST_PAGESIZE)
            .onErrorReturn { RequestsErrorMapper(it)!! }
            .map {
                // This map runs on the IO scheduler, before the switch to the main thread.
                requestsResponse = it
                for(req in it.data) {
                    req.accountId= account.id ?: ""
                    req.contactId = contactId
                    req.region = region
                }
                requests.addAll(it.data)
                requests
            }
            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())

        disposables.add(requestPage.subscribe({
            // The same requests list instance is posted every time, and
            // RequestsAdapter.setRequests copies it.
            requestsLiveData.value = it
            updatePagination(requestsResponse)
            resetLoadingState(isRefreshing)
        }) {
            it.printStackTrace()
            resetLoadingState(isRefreshing)
        })
    }


    private fun resetLoadingState(isRefreshing: Boolean) {
        if (isRefreshing)
            refreshingLiveData.value = false
        else
            loadingLiveData.value = false
    }

    fun saveContactId(account: Account) {
        // Stores the first contact id, or null when there is none, which findCurrentAccount matches
        // later.
        AppPreferences.getInstance().contactRequest = account.individualities?.firstOrNull()?.contactId
    }

    // Error mapper: it gives no response, so onErrorReturn fails and the error reaches the
    // subscriber's error handler.
    private object RequestsErrorMapper : (Throwable) -> RequestsResponse? {
        override fun invoke(it: Throwable): RequestsResponse? {
            return null
        }
    }
    /**
     * Example: page 1 of 3 sets currentPage to 2 and hasMore to true, and page 3 of 3 sets hasMore
     * to false. A null response changes neither.
     */
    fun updatePagination(requestsResponse: RequestsResponse?) {
        requestsResponse?.apply {
            currentPage = currentPageNo + 1
            hasMoreLiveData.value = totalPageCount > currentPageNo
        }
    }

    override fun onCleared() {
        super.onCleared()
        disposables.clear()
    }

}
