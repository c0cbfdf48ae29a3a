/*
 * Fetches organization settings by splitting a message's credentials by region and sending one
 * request for US credentials and one for all others, routed to EU. Both responses are merged into
 * one shared result object. A shared counter holds the number of outstanding requests, and
 * whichever subscriber brings it to zero invokes the callback. When there are no credentials, no
 * request is made and the callback is never invoked.
 */
package app.model

import com.teldetro.mobile.iv.recipient.data.model.api.ApiClient
import com.teldetro.mobile.iv.recipient.data.model.api.ApiManager
import com.teldetro.mobile.iv.recipient.domain.AccountParam
import com.teldetro.mobile.iv.recipient.domain.MessageParam
import com.teldetro.mobile.iv.recipient.domain.OrganizationSettingsReturn
import com.teldetro.mobile.iv.recipient.util.AppPreferences
import com.teldetro.mobile.model.Account
import app.account.AccountRepository
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import retrofit2.HttpException

class OrgSettingsRepository private constructor(): OrgSettingsFetcher {
    companion object {
        /**
         * The default lazy mode is synchronized, so concurrent first calls still create a single
         * instance.
         */
        private val lazyInstance = lazy { OrgSettingsRepository() }

        fun getInstance(): OrgSettingsRepository {
            return lazyInstance.value
        }
    }

    // Tracks the requests still running and how many of them completed.
    private class RequestCounter constructor(pending:Int, failures:Int) {
        /**
         * Holds the number of requests that have not yet completed or errored.
         */
        private var mPending = pending
        private var mFailures = failures

        /**
         * Called from onComplete, so it returns the running count of successfully completed
         * requests.
         */
        fun recordFailure(): Int {
            return ++mFailures
        }

        fun getFailures(): Int {
            return mFailures
        }

        fun getPending(): Int {
            return mPending
        }

        fun setPending(value:Int) {
            mPending = value
        }

        fun decrementPending(): Int {
            return --mPending
        }
    }

    /**
     * Merges each emitted response into the shared result, and decrements the shared counter on
     * completion or error.
     */
    private class SettingsSubscriber(private val osr: OrganizationSettingsReturn, private val requestCounter: RequestCounter, private val callback: OrgSettingsFetcher.Callback): Observer<OrganizationSettingsReturn> {
        /**
         * Example: US completes, so the count is 1, then EU errors, so pending reaches 0 and
         * onSuccess delivers the US data. If both error, the count is 0 and only the last
         * exception is reported: an HttpException gives its status code, and any other error gives
         * code 0 with its message or an empty string.
         */
        override fun onError(e: Throwable) {
            val isPending = requestCounter.decrementPending()
            if(isPending!=0) {
                return
            }

            // Report the error only when no request completed; otherwise deliver the partial result.
            if(requestCounter.getFailures()==0) {
                if (e is HttpException) {
                    callback.onError(e.code(), e.message())
                } else {
                    callback.onError(0, e.message ?: "")
                }
            } else {
                callback.onSuccess(osr)
            }


        }

        /**
         * Example with two regions: the first completion leaves pending at 1 with no callback, and
         * the second brings it to 0 and delivers the merged result.
         */
        override fun onComplete() {
            requestCounter.recordFailure()

            if( requestCounter.decrementPending()==0) {
                callback.onSuccess(osr)
            }
        }

        /**
         * The disposable is not kept, so a running request cannot be cancelled.
         */
        override fun onSubscribe(d: Disposable) {
        }

        /**
         * Lists from both regions accumulate in arrival order; null or empty lists are skipped.
         */
        override fun onNext(t: OrganizationSettingsReturn) {

            val settings = t.organizationSettings
            if (settings!=null && settings.size > 0) {
                osr.organizationSettings.addAll(settings)
            }

            val errorInfos = t.errorInfos
            if( errorInfos!=null && errorInfos.size>0) {
                osr.errorInfos.addAll(errorInfos)
            }
        }

    }


    private fun fetchOrgSettings(messageParam:MessageParam, region: Account.Region, requestCounter: RequestCounter, osr: OrganizationSettingsReturn, callback: OrgSettingsFetcher.Callback ) {
        val prefs = AppPreferences.getInstance()

        val sendToId = prefs.getSendAlertToId()
        val accounts = AccountRepository.getInstance().buildAllAccountParams()

        // Fall back to the first account when no send-to id is set.
        val userId = when {
            // With an empty send-to id and no accounts, the empty id is passed on unchanged.
            sendToId!!.isNotEmpty() -> sendToId
            accounts.size>0 -> accounts[0].individualAccountId
            else -> sendToId
        }
        // Blocks the calling thread until the flowable emits its first item.
        val tokenAndDeviceId = ApiManager.getTokenAndDeviceIdFlowable(userId).blockingFirst()

        // Both subscribers run their callbacks on the main thread, so their updates to the shared
        // counter and result happen one at a time.
        ApiClient.getService(region).getOrgSettings(tokenAndDeviceId[1], messageParam )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(SettingsSubscriber(osr, requestCounter, callback ))
    }


    override fun fetchSettings(messageParam: MessageParam, callback: OrgSettingsFetcher.Callback) {
        // Each call gets its own counter and result, so separate fetches share no state.
        val requestCounter = RequestCounter(0,0)
        val osr = OrganizationSettingsReturn()
        val usCredentials = ArrayList<AccountParam>()
        val euCredentials = ArrayList<AccountParam>()

        // The map is used only for its side effect; null credentials leave both lists empty.
        messageParam.credentials?.map {
            when (it.region) {
                Account.Region.US ->  usCredentials.add(it)
                else -> euCredentials.add(it)
            }
        }

        // Both requests are counted before either starts, so a fast first response cannot see zero
        // pending and report before the second region is counted.
        if (usCredentials.size>0) {
            requestCounter.setPending( requestCounter.getPending() +1 )
        }
        if (euCredentials.size>0) {
            requestCounter.setPending(requestCounter.getPending()+1)
        }

        if (usCredentials.size>0) {
            // The sub-request sets only the region's credentials from the incoming parameter.
            val mp = MessageParam()
            mp.credentials = usCredentials
            fetchOrgSettings(mp, Account.Region.US, requestCounter, osr, callback )
        }

        if (euCredentials.size>0) {
            val mp = MessageParam()
            mp.credentials = euCredentials
            fetchOrgSettings(mp, Account.Region.EU, requestCounter, osr, callback )
        }

    }

}
