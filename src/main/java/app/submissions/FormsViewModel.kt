/*
 * Loads forms page by page from the remote service and publishes the growing list through
 * LiveData. loadForms runs the request on an IO thread and tags each form with the account id,
 * contact id and region. It then appends the forms to the shared forms list and delivers that list
 * on the main thread. loadingLiveData and refreshingLiveData act as a guard so that only one
 * request runs at a time. updatePagination then moves currentPage on and sets hasMoreLiveData, and
 * subscriptions are disposed in onCleared.
 */
package app.submissions

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.api.config.ApiConfig
import com.teldetro.mobile.iv.recipient.data.model.api.ApiClient
import com.teldetro.mobile.iv.recipient.data.remote.model.Form
import com.teldetro.mobile.iv.recipient.data.remote.model.FormsResponse
import com.teldetro.mobile.model.Account

class FormsViewModel : ViewModel() {
    private val disposables = io.reactivex.rxjava3.disposables.CompositeDisposable()
    val loadingLiveData: MutableLiveData<Boolean> = MutableLiveData(false)
    val refreshingLiveData: MutableLiveData<Boolean> = MutableLiveData(false)
    val hasMoreLiveData: MutableLiveData<Boolean> = MutableLiveData(false)
    /**
     * The next page to request; it starts at 1 and advances only through updatePagination.
     */
    private var currentPage = 1

    var formsResponse: FormsResponse? = null

    val formsLiveData = MutableLiveData<List<Form>>()
    val forms = arrayListOf<Form>()


    fun loadForms(account: Account, isRefreshing: Boolean) {

        // A call made while either flag is true is dropped rather than queued.
        if (refreshingLiveData.value == true || loadingLiveData.value == true)
            return

        // A refresh keeps currentPage and the loaded forms, so it requests the next page and
        // appends it. Any other call restarts at page 1 with an empty list.
        if (isRefreshing)
            refreshingLiveData.value = true
        else {
            loadingLiveData.value = true
            currentPage = 1
            forms.clear()
        }

        val region = account.region
        val token = if (region === Account.Region.US) ApiConfig.environmentToken else ApiConfig.prodToken

        // A missing contact id or organization id is sent as 0.
        val contactId = account.individualities?.firstOrNull()?.contactId?.toLong() ?: 0L
        val orgId = account.orgnizationId?.toLong() ?: 0L

        val formsPage = ApiClient.getService(region)
                .getForms(token, contactId, orgId, contactId, currentPage, FormsResponse.FORM_PAGESIZE)
                .onErrorReturn { FormsErrorMapper(it)!! }
                .map {
                    // This map runs on the IO scheduler, before the switch to the main thread.
                    formsResponse = it
                    for(form in it.data) {
                        form.accountId= account.id ?: ""
                        form.contactId = contactId
                        form.region = region
                    }
                    forms.addAll(it.data)
                    forms
                }
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())

        disposables.add(formsPage.subscribe({
            // The same forms list instance is posted every time, and the adapter's setForms copies
            // it.
            formsLiveData.value = it
            updatePagination(formsResponse)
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

    // Error mapper: it gives no response, so onErrorReturn fails and the error reaches the
    // subscriber's error handler.
    private object FormsErrorMapper : (Throwable) -> FormsResponse? {
        override fun invoke(it: Throwable): FormsResponse? {
            return null
        }
    }
    /**
     * Example: page 2 of 5 sets currentPage to 3 and hasMore to true, and page 5 of 5 sets hasMore
     * to false. A null response changes neither.
     */
    fun updatePagination(formsResponse: FormsResponse?) {
        formsResponse?.apply {
            currentPage = currentPageNo + 1
            hasMoreLiveData.value = totalPageCount > currentPageNo
        }
    }

    override fun onCleared() {
        super.onCleared()
        disposables.clear()
    }

}
