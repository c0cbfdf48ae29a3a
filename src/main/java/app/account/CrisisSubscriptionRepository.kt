/*
 * Builds per-region crisis subscription requests from stored accounts and their active crisis
 * events, then sends subscribe, cancel and channel-authorization calls to each region's API
 * service. The read methods wrap blocking account and database lookups in Observable.fromCallable,
 * so the work runs only when subscribed and on the caller's chosen scheduler. The network methods
 * subscribe on the io scheduler and call the callback only on success; their error handlers are
 * empty, so on failure the callback is not called. One shared instance is created lazily.
 */
package app.account

import android.annotation.SuppressLint
import android.content.Context
import app.api.config.ApiConfig
import com.teldetro.mobile.iv.recipient.data.model.api.ApiClient
import com.teldetro.mobile.iv.recipient.data.remote.model.CrisisEventStatus
import com.teldetro.mobile.iv.recipient.db2.EmaDatabase
import com.teldetro.mobile.iv.recipient.domain.AccountParam
import com.teldetro.mobile.iv.recipient.domain.ChannelAuthorizeRequest
import com.teldetro.mobile.iv.recipient.domain.CrisisAccountInfo
import com.teldetro.mobile.iv.recipient.domain.CrisisSubscribeResource
import com.teldetro.mobile.iv.recipient.domain.CrisisSubscription
import com.teldetro.mobile.iv.recipient.domain.SubscribeResourceType
import com.teldetro.mobile.iv.recipient.domain.SubscriptionRequestWrapper
import com.teldetro.mobile.model.Account
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.NoSuchElementException

class CrisisSubscriptionRepository private constructor(
    private val database: EmaDatabase
) {

    companion object {

        /**
         * Volatile makes an instance written inside the lock visible to threads that read it
         * outside the lock.
         */
        @Volatile
        private var instance: CrisisSubscriptionRepository? = null

        fun getInstance(context: Context): CrisisSubscriptionRepository {

            // The second null check inside the lock stops two threads that both saw null from each
            // building a repository.
            return instance ?: synchronized(this) {

                instance ?: CrisisSubscriptionRepository(EmaDatabase.getDatabase(context))
                    .apply {
                        instance = this
                    }
            }
        }
    }

    private val eventTaskDao = database.crisisEventDao()

    /**
     * The list is built at subscription time. It is empty when there are no US or EU accounts.
     */
    fun fetchSubscriptionRequests(): Observable<List<SubscriptionRequestWrapper>> {
        return Observable.fromCallable {
            buildRegionSubscriptionRequests()
        }
    }

    // One subscription request per region that has accounts
    private fun buildRegionSubscriptionRequests(): List<SubscriptionRequestWrapper> {

        val accounts = AccountRepository.getInstance().getAccountsWithIndividualities()

        val requests = mutableListOf<SubscriptionRequestWrapper>()

        // Accounts of any other region are dropped. A null account list gives null here, which the
        // isNullOrEmpty checks below treat as empty.
        val usAccounts = accounts?.filter {
            it.region == Account.Region.US
        }

        val euAccounts = accounts?.filter {
            it.region == Account.Region.EU
        }

        // US is added before EU, so the result holds at most two wrappers, in that order.
        if (!usAccounts.isNullOrEmpty()) {
            requests.add(buildSubscriptionRequestWrapper(usAccounts, Account.Region.US))
        }

        if (!euAccounts.isNullOrEmpty()) {
            requests.add(buildSubscriptionRequestWrapper(euAccounts, Account.Region.EU))
        }

        return requests
    }

    @SuppressLint("CheckResult")
    fun cancelSubscriptions(
        subscriptionRequestWrapper: SubscriptionRequestWrapper,
        callBack: (List<String>) -> Unit
    ) {

        // The service is picked by region. EU calls use prodToken; every other region, US
        // included, uses the environment token.
        ApiClient.getService(subscriptionRequestWrapper.region)
            .cancelCrisisSubscriptions(
                when (subscriptionRequestWrapper.region) {
                    Account.Region.EU -> ApiConfig.prodToken()
                    else -> ApiConfig.getEnvironmentToken()
                },
                subscriptionRequestWrapper
            ).subscribeOn(Schedulers.io())
            .subscribe({

                // The callback gets the ids from the request that was sent, not from the response.
                // For example, subscriptions with 3 and 2 resources give 5 ids, in subscription
                // order.
                val crisisResources = mutableListOf<CrisisSubscribeResource>()
                subscriptionRequestWrapper.crisisSubscriptions.forEach {
                    crisisResources.addAll(it.crisisSubscribeResources)
                }

                callBack.invoke(crisisResources.map { resource -> resource.id })

            }, {

            })
    }

    fun getActiveTaskListIds(account: Account): Observable<List<String>> {
        return Observable.fromCallable {
            fetchActiveTaskListIds(account)
        }
    }

    /**
     * Returns the ids of the task lists under the account's active events. account.id must be
     * non-null, or this throws.
     */
    private fun fetchActiveTaskListIds(account: Account): List<String> {

        val taskIds = mutableListOf<String>()

        return taskIds.apply {
            addAll(eventTaskDao.getEventsByAccountAndStatus(account.id!!, CrisisEventStatus.Active.status)
                    .flatMap {

                        it.taskLists
                    }.map {

                        it.id
                    })
        }
    }

    fun getAccountParam(region: Account.Region): Observable<AccountParam> {
        return Observable.fromCallable {
            findAccountParam(region)
        }
    }

    /**
     * Returns the first parameter whose region matches. If none matches it throws
     * NoSuchElementException, which fromCallable passes on as onError.
     */
    private fun findAccountParam(region: Account.Region): AccountParam {
        AccountRepository.getInstance().buildAccountParamList().forEach {
            if (it.region == region) return it
        }
        throw NoSuchElementException("Collection contains no element matching the predicate.")
    }

    fun getCrisisAccountInfo(region: Account.Region): Observable<CrisisAccountInfo> {
        return Observable.fromCallable {
            buildCrisisAccountInfo(region)
        }
    }

    /**
     * first throws NoSuchElementException if no account in the region has individualities. The
     * result is null only when the account list itself is null.
     */
    private fun buildCrisisAccountInfo(region: Account.Region): CrisisAccountInfo? {
        val account = AccountRepository.getInstance().getAccountsWithIndividualities()?.first {
            it.individualities != null && it.region == region
        }

        return account?.run {
            // Uses the contactId of the first individuality, so the list must be non-empty and the
            // ids non-null.
            CrisisAccountInfo(individualities!![0].contactId!!, orgnizationId!!, this.region)
        }

    }

    /**
     * Makes one subscription per account, with one CRISISTASKLIST resource per task list of each
     * active event. For example, two events with 2 and 1 task lists give 3 resources.
     */
    private fun buildSubscription(account: Account): CrisisSubscription {

        val eventAndTasks = eventTaskDao.getEventsByAccountAndStatus(account.id!!, CrisisEventStatus.Active.status)
        return CrisisSubscription(
            account.individualities!![0].contactId!!,
            account.orgnizationId!!,
            eventAndTasks.flatMap {
                it.taskLists
            }.map {
                it.id
            }.map {
                CrisisSubscribeResource(it, SubscribeResourceType.CRISISTASKLIST.type)
            }
        )

    }

    private fun buildSubscriptionRequestWrapper(
        accounts: List<Account>,
        region: Account.Region
    ): SubscriptionRequestWrapper {

        val subscriptions = mutableListOf<CrisisSubscription>()

        accounts.forEach {
            subscriptions.add(buildSubscription(it))
        }

        return SubscriptionRequestWrapper(region, subscriptions)
    }

    @SuppressLint("CheckResult")
    fun authorizeChannel(
        channelAuthorizeRequest: ChannelAuthorizeRequest,
        callBack: (String) -> Unit
    ) {

        ApiClient.getService(channelAuthorizeRequest.region)
            .grantPermissionToChannel(
                when (channelAuthorizeRequest.region) {
                    Account.Region.EU -> ApiConfig.prodToken()
                    else -> ApiConfig.getEnvironmentToken()
                },
                channelAuthorizeRequest
            ).subscribeOn(Schedulers.io())
            .subscribe({

                // The callback receives the response body as a string.
                callBack.invoke(it.string())

            }, {

            })
    }

    @SuppressLint("CheckResult")
    fun subscribe(
        subscriptionRequestWrapper: SubscriptionRequestWrapper,
        callBack: (List<String>) -> Unit
    ) {

        ApiClient.getService(subscriptionRequestWrapper.region)
            .crisisSubscriptions(
                when (subscriptionRequestWrapper.region) {
                    Account.Region.EU -> ApiConfig.prodToken()
                    else -> ApiConfig.getEnvironmentToken()
                }, subscriptionRequestWrapper
            )
            .subscribeOn(Schedulers.io())
            .subscribe({

                // Unlike cancelSubscriptions, these ids come from the items in the server
                // response.
                callBack.invoke(it.map { resp ->
                    resp.id
                })

            }, {

            })
    }
}
