/*
 * Holds the state for the migration screens. It sorts the user's accounts by organization
 * settings, picks which introduction flow applies, and requests authorization for a chosen
 * account. loadAccounts should run first, since it fills privateAccounts and publicAccounts, sets
 * migrationState and publishes accounts. selectedAccount holds either a single Account, set
 * through setSelectedAccount and read by requestAuthorization, or a list built by
 * setAccountSelected and read by getPublicAuthorizationModels. Network results reach the UI
 * through authorizationModel, isLoading and errorMessage.
 */
package com.teldetro.mobile.iv.recipient.ui.migration

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.account.AccountRepository
import app.model.OrgSettingsRepository2
import com.teldetro.mobile.iv.recipient.data.model.api.ApiClient
import com.teldetro.mobile.iv.recipient.data.model.api.ApiManager
import com.teldetro.mobile.iv.recipient.data.model.api.BackgroundCallback
import com.teldetro.mobile.iv.recipient.data.model.entity.ResultError
import com.teldetro.mobile.iv.recipient.domain.MigrationAuthorizationModel
import com.teldetro.mobile.iv.recipient.domain.MigrationPublicAuthorizationModel
import com.teldetro.mobile.iv.recipient.util.ErrorMessages
import com.teldetro.mobile.model.Account
import com.teldetro.mobile.model.EBAppData
import com.teldetro.mobile.util.EBLibUtils
import retrofit2.Response

class MigrationViewModel : ViewModel() {

    companion object {
        private val TAG = MigrationViewModel::class.java.simpleName
    }

    /**
     * Holds every account returned by the repository, including accounts that have no matching
     * organization setting.
     */
    val accounts = MutableLiveData<List<Account>>()
    /**
     * Typed Any because it carries either one Account or a list of Accounts, depending on the
     * flow.
     */
    val selectedAccount = MutableLiveData<Any>()
    val authorizationModel = MutableLiveData<MigrationAuthorizationModel>()
    val isLoading: MutableLiveData<Boolean> = MutableLiveData<Boolean>().apply { value = false }
    val errorMessage = MutableLiveData<String>()
    val privateAccounts: MutableList<Account> = ArrayList()
    private val privateWithoutCodeAccounts: MutableList<Account> = ArrayList()
    val publicAccounts: MutableList<Account> = ArrayList()
    /**
     * Stays stepFinished until loadAccounts finds at least one account.
     */
    var migrationState = MigrationIntroductionActivity.stepFinished
        private set

    fun loadAccounts() {
        val accounts = AccountRepository.getInstance().getAccountsWithIndividualities()
        // With no accounts, the three lists and the accounts LiveData keep whatever they held
        // before.
        if (accounts.isNullOrEmpty()) {
            migrationState = MigrationIntroductionActivity.stepFinished
            return
        }
        val migrationPhase = EBAppData.migrationPhase
        val settings = OrgSettingsRepository2.getInstance().getAllOrganizationSettings()
        // Clearing first stops repeated calls from adding the same accounts twice.
        privateAccounts.clear()
        publicAccounts.clear()
        privateWithoutCodeAccounts.clear()
        accounts!!.forEach { account ->
            val setting = settings?.firstOrNull {
                // The organization id is matched case-sensitively. An account with no matching
                // setting is skipped and lands in none of the lists.
                it.organizationId.equals(account.orgnizationId, ignoreCase = false)
            }
            if (setting == null) return@forEach
            // From phase 2 onward the code flag is forced to true, so privateWithoutCodeAccounts
            // can only fill in phases 0 and 1. Both flags are written onto the Account objects
            // themselves.
            account.enableOrganizationCode = if (migrationPhase <= 1) setting.enableOrganizationCode else true
            account.enablePrivateOrganization = setting.enablePrivateOrganization
            if (account.enablePrivateOrganization && account.enableOrganizationCode) privateAccounts.add(account)
            else if (account.enablePrivateOrganization && !account.enableOrganizationCode) privateWithoutCodeAccounts.add(account)
            else if (!account.enablePrivateOrganization) publicAccounts.add(account)
        }
        // Example in phase 1: A is private with a code, B is private without one, and C is public.
        // That gives private [A], without-code [B] and public [C], so the state is stepThird. If
        // only B exists, both checked lists are empty and the state is stepSecond.
        migrationState = if (privateAccounts.isNotEmpty() && publicAccounts.isNotEmpty()) {
            MigrationIntroductionActivity.stepThird
        } else if (privateAccounts.isNotEmpty()) {
            MigrationIntroductionActivity.stepFirst
        } else MigrationIntroductionActivity.stepSecond
        // Accounts without a code join privateAccounts only after the state is chosen, so they
        // never cause stepFirst on their own. In the B-only example they are not added.
        if (migrationState == MigrationIntroductionActivity.stepThird || migrationState == MigrationIntroductionActivity.stepFirst) privateAccounts.addAll(privateWithoutCodeAccounts)
        this.accounts.value = accounts
    }

    fun requestAuthorization() {
        // Returns quietly when the selection is a list or has not been set.
        if (selectedAccount.value !is Account) return
        val account = (selectedAccount.value as Account)
        isLoading.value = true
        val accountId = account.id
        val apiService = ApiClient.getService(accountId)
        val apiKey = ApiManager.getToken(accountId)
        // Each of the three callbacks clears isLoading before it publishes a result.
        apiService.getMigrationAuthoriization(apiKey, accountId).enqueue(object : BackgroundCallback<MigrationAuthorizationModel?>() {
            override fun onResultOk(code: Int, response: Response<*>?, responseModel: MigrationAuthorizationModel?): Boolean {
                isLoading.value = false
                // The organization name and region come from the local account, not from the
                // response. A null response publishes null to authorizationModel.
                responseModel?.organizationName = account.orgnizationName
                responseModel?.region = account.region.name
                authorizationModel.value = responseModel
                return super.onResultOk(code, response, responseModel)
            }

            override fun onResultError(code: Int, response: Response<*>?, resultError: ResultError?): Boolean {
                isLoading.value = false
                // Becomes null when the error has no body. Otherwise the message is looked up by
                // error code through the application context.
                errorMessage.value = resultError?.error?.let {
                    ErrorMessages.getErrorMessage(EBLibUtils.application!!, it.code)
                }
                return super.onResultError(code, response, resultError)
            }

            override fun onCallException(exception: Throwable?, resultError: ResultError?): Boolean {
                isLoading.value = false
                errorMessage.value = resultError?.error?.let {
                    ErrorMessages.getErrorMessage(EBLibUtils.application!!, it.code)
                }
                return super.onCallException(exception, resultError)
            }
        })
    }

    fun getPublicAuthorizationModels(): List<MigrationPublicAuthorizationModel> {
        // Expects the list form of selectedAccount, as stored by setAccountSelected.
        val list = (selectedAccount.value as List<Account>)
        val models = ArrayList<MigrationPublicAuthorizationModel>()
        list.forEach {
            val model = MigrationPublicAuthorizationModel()
            model.accessToken = it.accessToken
            model.refreshToken = it.refreshToken
            // The account id is used as the model's key.
            model.key = it.id
            model.jwtToken = it.jwtToken
            model.region = it.region.name
            model.organizationId = it.orgnizationId
            model.organizationName = it.orgnizationName
            models.add(model)
        }
        return models
    }


    fun setSelectedAccount(account: Any) {
        selectedAccount.value = account
    }

    /** Only accounts whose organization uses an organization code can be handed over. */
    fun isEligible(account: Account) = account.enableOrganizationCode

    /** Adds the account to, or drops it from, the selected list. */
    fun setAccountSelected(account: Account, selected: Boolean) {
        // Starts from a copy of the current list, or from an empty list if the value is a single
        // Account or unset, so a new list object is published each time. Example: [A] plus B gives
        // [A, B]. Removing A then gives [B], and adding B again leaves it unchanged.
        val list = (selectedAccount.value as? List<*>)?.filterIsInstance<Account>().orEmpty().toMutableList()
        if (selected) {
            if (!list.contains(account)) list.add(account)
        } else {
            list.remove(account)
        }
        selectedAccount.value = list
    }
}
