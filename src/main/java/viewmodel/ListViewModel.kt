/*
 * Searches organizations and keywords against the US region's service and turns the reply into two
 * LiveData lists plus four ObservableBoolean flags for data binding. search is the only entry
 * point: it sets loading, runs the request on the IO scheduler, and back on the main thread either
 * fills both lists and the flags or marks the error. Every subscription goes into one
 * CompositeDisposable, which onCleared disposes.
 */
package viewmodel

import androidx.databinding.ObservableBoolean
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.api.config.ApiConfig
import com.teldetro.mobile.iv.recipient.data.model.api.ApiClient
import com.teldetro.mobile.model.Account
import com.teldetro.mobile.model.Keyword
import com.teldetro.mobile.model.OrganizationInfo
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Model of the scrollable list screen (activity_search_org_event): the organizations and public
 * keywords that match a search, from the organizationInfos endpoint, and the four visibility flags
 * the layout binds.
 */
class ListViewModel : ViewModel() {

    val showError = ObservableBoolean(false)
    val showEmpty = ObservableBoolean(false)
    val showHeader = ObservableBoolean(false)
    val showList = ObservableBoolean(false)

    val orgs = MutableLiveData<List<OrganizationInfo>>()
    val keywords = MutableLiveData<List<Keyword>>()
    val loading = MutableLiveData<Boolean>()

    private val disposables = CompositeDisposable()

    /**
     * Each call adds a new subscription without disposing earlier ones, so an earlier search that
     * is still pending can still deliver into the same fields.
     */
    fun search(query: String) {
        loading.value = true
        disposables.add(ApiClient.getService(Account.Region.US)
                .searchOrgEvent(ApiConfig.environmentToken, query, "all")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    val orgList = result.organizationInfoList.orEmpty()
                    val keywordList = result.keywordList.orEmpty()
                    // A null list in the reply counts as empty, so a reply with neither list still
                    // gives empty lists rather than nulls.
                    val empty = orgList.isEmpty() && keywordList.isEmpty()
                    showError.set(false)
                    // showEmpty follows the organizations alone and showHeader the keywords alone;
                    // for example one org and no keywords gives showEmpty false, showHeader true,
                    // showList true.
                    showEmpty.set(orgList.isEmpty())
                    showHeader.set(keywordList.isEmpty())
                    showList.set(!empty)
                    orgs.value = orgList
                    keywords.value = keywordList
                    loading.value = false
                }, {
                    // On failure orgs, keywords, showEmpty and showHeader keep the values from the
                    // previous successful search; only the error and list flags change.
                    showError.set(true)
                    showList.set(false)
                    loading.value = false
                }))
    }

    /**
     * Disposing here stops pending requests from calling back into a cleared view model.
     */
    override fun onCleared() {
        disposables.dispose()
    }
}
