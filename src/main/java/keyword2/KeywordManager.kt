/*
 * Manages keyword subscriptions. It shows the contact-info, unsubscribe and success dialogs, sends
 * subscribe and cancel requests through KeywordRepositoryProxy, and mirrors the results into the
 * local keyword and individual-account tables. A subscribe goes through subscribeKeyword, then
 * either straight to subscribeWithAccountInfo (anonymous) or through the contact dialog, and on
 * success through saveKeywordList, which also registers the device in the background with
 * saveKeyword. An unsubscribe goes through showUnsubscribeDialog and onUnsubscribeClicked, then
 * deleteLocalKeyword and syncTelviLia. All state lives in the companion: the two DAOs, one shared
 * progress dialog and one CompositeDisposable, so every caller shares them.
 */
package keyword2

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.core.Observable
import okhttp3.ResponseBody
import io.reactivex.rxjava3.schedulers.Schedulers
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import app.api.config.ApiConfig
import app.dao.IndividualAccountDao
import app.dao.KeywordDao
import app.databinding.KeywordContactInfoDialogBinding
import app.databinding.KeywordSubscribeSuccessDialogBinding
import app.databinding.KeywordUnsubscribeDialogBinding
import app.device.DeviceUtils
import app.drawable.ToastUtils
import app.incident.IncidentMessageRepository
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.db2.EmaDatabase
import com.teldetro.mobile.iv.recipient.domain.LocalEvent
import com.teldetro.mobile.iv.recipient.domain.MenuEvent
import com.teldetro.mobile.iv.recipient.domain.MessagesEvent
import com.teldetro.mobile.iv.recipient.domain.SlidingBrandEvent
import com.teldetro.mobile.iv.recipient.util.AppLogger
import com.teldetro.mobile.iv.recipient.util.AppPreferences
import com.teldetro.mobile.iv.recipient.util.PushTokenHelper
import com.teldetro.mobile.iv.recipient.util.UiUtils
import com.teldetro.mobile.model.Account
import com.teldetro.mobile.model.Device
import com.teldetro.mobile.model.Keyword
import com.teldetro.mobile.model.KeywordEvent
import com.teldetro.mobile.util.EBLibUtils
import keyword.KeywordApi
import keyword.KeywordRepositoryProxy
import org.greenrobot.eventbus.EventBus

class KeywordManager {

    companion object {
        val TAG = KeywordManager::class.java.simpleName
        private val disposables = CompositeDisposable()
        private val individualAccountDao: IndividualAccountDao
        private val keywordDao: KeywordDao

        /**
         * One progress dialog is shared by every flow. showProgressDialog sets it and
         * dismissProgressDialog clears it, so a second request started while one is showing reuses
         * the existing dialog.
         */
        var progressDialog: ProgressDialog? = null

        /**
         * Runs when the companion is first accessed, so EBLibUtils.application must already be set
         * by then or the !! throws and no method here can be used.
         */
        init {
            individualAccountDao = EmaDatabase.buildDatabase(EBLibUtils.application!!).individualAccountDao()
            keywordDao = EmaDatabase.buildDatabase(EBLibUtils.application!!).keywordDao()
        }

        /**
         * Builds and shows the contact-info dialog on the calling thread. It returns 1 so that the
         * Observable.fromCallable in subscribeKeyword has a non-null value to emit, because RxJava
         * 3 rejects a null from a callable.
         */
        private fun showKeywordDialog(context: AppCompatActivity, keyword: Keyword): Int {
            val layoutInflater = context.layoutInflater
            val dialogBinding = KeywordContactInfoDialogBinding.inflate(layoutInflater)
            val alertDialog = AlertDialog.Builder(context)
                    .setView(dialogBinding.root)
                    .create()
            alertDialog.setCancelable(false)

            val nameFromStorage = AppPreferences.getInstance().getKeywordFirstName()
            val phoneFromStorage = AppPreferences.getInstance().getKeywordLastName()
            // Stored names equal to either spelling of the anonymous placeholder are not
            // prefilled, so a user who once subscribed anonymously sees empty fields rather than
            // the placeholder text.
            if (("annoymous" == nameFromStorage || "annoymous" == phoneFromStorage)
                    || ("anonymous" == nameFromStorage || "anonymous" == phoneFromStorage)) {
                // Do nothing
            } else {
                dialogBinding.nameInput.setText(nameFromStorage)
                dialogBinding.phoneInput.setText(phoneFromStorage)
            }

            if (keyword.region == Account.Region.EU) {
                dialogBinding.titleText.setText(R.string.keyword_eu_environment)
            } else {
                dialogBinding.titleText.setText(R.string.keyword_us_environment)
            }
            // The binding's confirmButton only closes the dialog, while cancelButton runs the
            // validate-and-subscribe path in onConfirmClicked.
            dialogBinding.confirmButton.setOnClickListener { view -> onCloseClicked(alertDialog, view) }
            dialogBinding.cancelButton.setOnClickListener { view -> onConfirmClicked(dialogBinding, context, keyword, alertDialog, view) }
            alertDialog.show()
            return 1
        }

        private fun onCloseClicked(alertDialog: AlertDialog, view: View) {
            alertDialog.dismiss()
        }

        private fun onConfirmClicked(
                binding: KeywordContactInfoDialogBinding,
                context: AppCompatActivity,
                keyword: Keyword,
                alertDialog: AlertDialog,
                view: View
        ) {
            // Both fields are checked before returning, so with both empty the user gets two
            // toasts (first name, then last name) and the dialog stays open for correction.
            val name = binding.nameInput.getText().toString()
            val phone = binding.phoneInput.getText().toString()
            if (TextUtils.isEmpty(name)) {
                ToastUtils.showTextToast(context, context.getString(R.string.firstName_is_required))
            }
            if (TextUtils.isEmpty(phone)) {
                ToastUtils.showTextToast(context, context.getString(R.string.lastName_is_required))
            }
            if (TextUtils.isEmpty(name) || TextUtils.isEmpty(phone)) {
                return
            }

            // Writes the input into the keyword's own account object, which subscribeKeyword may
            // already have replaced with the stored account for this organization. That way
            // subscribeWithAccountInfo sends the existing account id along with the new names.
            val accountInfo = keyword.individualAccountInfo
            accountInfo.contactLastName = phone
            accountInfo.contactFirstName = name
            accountInfo.uuid = DeviceUtils.androidId
            accountInfo.organizationId = keyword.organizationId
            subscribeWithAccountInfo(context, keyword)
            // Dismissed only after the request has been started. Validation failures return above
            // and leave the dialog open.
            alertDialog.dismiss()
        }

        private fun logDialogError(throwable: Throwable) = throwable.printStackTrace()
        /**
         * Does nothing if the activity is null or finishing, or if a dialog is already showing.
         * Any exception from ProgressDialog.show is swallowed, leaving the previous reference in
         * place.
         */
        private fun showProgressDialog(fragmentActivity: FragmentActivity?, message: String) {
            try {
                if (fragmentActivity != null && !fragmentActivity.isFinishing) {
                    if (progressDialog != null && progressDialog?.isShowing == true) {
                        return
                    }
                    // This local shadows the companion property and is stored back through
                    // this.progressDialog only after it is fully configured.
                    val progressDialog = ProgressDialog.show(fragmentActivity, "", message)
                    progressDialog.isIndeterminate = true
                    progressDialog.setCanceledOnTouchOutside(false)
                    progressDialog.setCancelable(false)
                    this.progressDialog = progressDialog
                }
            } catch (ignored: Exception) {
            }
        }

        /**
         * Shows the unsubscribe confirmation with the keyword name formatted into the message. The
         * window attributes are copied and changed so the dialog spans the full width and sits at
         * the bottom of the screen.
         */
        fun showUnsubscribeDialog(context: FragmentActivity, keyword: Keyword) {
            val layoutInflater = context.layoutInflater
            val dialogBinding = KeywordUnsubscribeDialogBinding.inflate(layoutInflater)
            dialogBinding.dismissMessage.text = context.getString(R.string.keyword_un_subscribe, keyword.keywordName)
            val alertDialog = AlertDialog.Builder(context)
                    .setView(dialogBinding.root)
                    .create()
            val dialogWindow = alertDialog.window
            val layoutParams = WindowManager.LayoutParams()
            layoutParams.copyFrom(dialogWindow?.attributes)
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
            layoutParams.gravity = Gravity.BOTTOM
            dialogWindow?.setAttributes(layoutParams)
            // The binding holds the Cancel button as confirm and the Unsubscribe button as dismiss.
            dialogBinding.confirm.setOnClickListener { onDismissClicked(alertDialog, it) }
            dialogBinding.dismiss.setOnClickListener { onUnsubscribeClicked(context, alertDialog, keyword, it) }

            alertDialog.show()
        }

        private fun onDismissClicked(alertDialog: AlertDialog, view: View) {
            alertDialog.dismiss()
        }

        /**
         * The progress dialog is shown before the confirmation is dismissed, and both callbacks
         * dismiss it again. The !! means a keyword without an individualAccountId throws before
         * any request is sent.
         */
        private fun onUnsubscribeClicked(context: FragmentActivity, alertDialog: AlertDialog, keyword: Keyword, view: View) {
            val loadingMessage = context.getString(R.string.loading)
            showProgressDialog(context, loadingMessage)
            alertDialog.dismiss()

            KeywordRepositoryProxy
                    .getInstance()
                    .cancelSubscriptions(
                            keyword.region, keyword.keywordId.toString(), keyword.individualAccountInfo.individualAccountId!!,
                            object : KeywordApi.ResponseCallback {
                                override fun onError(errorMessage: String) {
                                    dismissProgressDialog()
                                    ToastUtils.showTextToast(context, errorMessage)
                                }

                                override fun onSuccess(responseBody: ResponseBody) {
                                    dismissProgressDialog()
                                    // deleteLocalKeyword deletes the local keyword row. Message sync
                                    // runs only when exactly one row was removed; the events below
                                    // are posted either way.
                                    if (deleteLocalKeyword(keyword)) {
                                        syncTelviLia(context, keyword)
                                    }
                                    EventBus.getDefault().post(KeywordEvent(KeywordEvent.ACTION_REFRESH_KEYWORDS))
                                    EventBus.getDefault().post(MenuEvent(MenuEvent.ACTION_SHOW_REPORT, null))
                                    EventBus.getDefault().post(SlidingBrandEvent(SlidingBrandEvent.ACTION_EVENT_UPDATE))
                                    EventBus.getDefault().post(LocalEvent(LocalEvent.ACTION_SHOW_OR_HIDE_DRAG_VIEW, null))
                                }
                            })
        }

        /**
         * Clearing the reference after dismiss lets the next showProgressDialog create a new
         * dialog instead of returning early.
         */
        private fun dismissProgressDialog() {
            try {
                if (progressDialog != null) {
                    progressDialog?.dismiss()
                    progressDialog = null
                }
            } catch (ignored: Exception) {
            }
        }


        /**
         * The names and the branded file id are read before the request because the server hands
         * back a different Keyword object in onSuccess. These saved values are copied onto that
         * object before it is stored.
         */
        private fun subscribeWithAccountInfo(activity: AppCompatActivity, keyword: Keyword) {
            var loadingMessage = activity.getString(R.string.loading)
            showProgressDialog(activity, loadingMessage)
            val lastName = keyword.individualAccountInfo.contactLastName
            val firstName = keyword.individualAccountInfo.contactFirstName
            val imageId = keyword.appBrandedFileId

            KeywordRepositoryProxy
                    .getInstance()
                    .subscribeKeyword(
                            keyword.region,
                            keyword.keywordId.toString(),
                            keyword.individualAccountInfo,
                            object : KeywordApi.SubscribeCallback {
                                override fun onError(errorMessage: String) {
                                    dismissProgressDialog()
                                    ToastUtils.showTextToast(activity, errorMessage)
                                }

                                override fun onSuccess(keyword: Keyword) {
                                    dismissProgressDialog()
                                    // For example, after the user enters "Ann" / "Lee", the
                                    // returned keyword gets those names, this device's androidId
                                    // and the original appBrandedFileId, and only then is it saved
                                    // through saveKeywordList.
                                    keyword.individualAccountInfo.contactFirstName = firstName
                                    keyword.individualAccountInfo.contactLastName = lastName
                                    keyword.individualAccountInfo.uuid = DeviceUtils.androidId
                                    keyword.appBrandedFileId = imageId
                                    // add current subscription
                                    saveKeywordList(arrayListOf(keyword))

                                    val inflater = activity.layoutInflater
                                    val dialogBinding = KeywordSubscribeSuccessDialogBinding.inflate(inflater)
                                    // The success dialog cannot be cancelled, so its confirm
                                    // button is the only way out, and that button also finishes
                                    // the hosting activity.
                                    dialogBinding.messageText.text = activity.getString(R.string.keyword_subscribe_successfully, keyword.keywordName)
                                    val alertDialog = AlertDialog.Builder(activity)
                                            .setView(dialogBinding.root)
                                            .create()
                                    alertDialog.setCancelable(false)
                                    dialogBinding.confirmButton.setOnClickListener { onFinishClicked(activity, alertDialog, it) }

                                    alertDialog.show()

                                    EventBus.getDefault().post(KeywordEvent(KeywordEvent.ACTION_REFRESH_KEYWORDS))
                                    EventBus.getDefault().post(MenuEvent(MenuEvent.ACTION_SHOW_REPORT, null))
                                    EventBus.getDefault().post(SlidingBrandEvent(SlidingBrandEvent.ACTION_EVENT_UPDATE))
                                    EventBus.getDefault().post(LocalEvent(LocalEvent.ACTION_SHOW_OR_HIDE_DRAG_VIEW, null))
                                    // if name is anonymous, then don't store it
                                    if ((("annoymous" == firstName || "annoymous" == lastName)
                                                    || ("anonymous" == firstName || "anonymous" == lastName))) {

                                    } else {
                                        AppPreferences.getInstance().setKeywordFirstName(firstName)
                                        AppPreferences.getInstance().setKeywordLastName(lastName)
                                    }
                                }

                                // Finishes the activity first and then dismisses the dialog it
                                // owns.
                                private fun onFinishClicked(context: AppCompatActivity, alertDialog: AlertDialog, view: View) {
                                    context.finish()
                                    alertDialog.dismiss()
                                }
                            })
        }

        /**
         * Fire-and-forget device registration on the io scheduler. Both the result and any error
         * are ignored, and the Disposable is not kept, which is why CheckResult is suppressed.
         */
        @SuppressLint("CheckResult")
        fun saveKeyword(keyword: Keyword) {
            val observable = Observable.fromCallable { registerDeviceForKeyword(keyword) }
                    .subscribeOn(Schedulers.io())
            observable.subscribe({ NoOpBooleanConsumer.consume(it) }, { NoOpThrowableConsumer.consume(it) })
        }

        /**
         * Runs on a background thread because it queries the database and calls registerDevice. It
         * registers only when a push token exists and no device row yet has this individual
         * account id, so repeated saves of keywords from the same account register once. It
         * returns true only when a row was inserted.
         */
        private fun registerDeviceForKeyword(keyword: Keyword): Boolean {
            val registrationId = PushTokenHelper.getPushToken()
            val deviceDao = EmaDatabase.buildDatabase(EBLibUtils.application!!).deviceDao()
            val individualAccountId = keyword.individualAccountInfo.individualAccountId!!
            if (!TextUtils.isEmpty(registrationId) && !deviceDao.hasIndividualAccountId(individualAccountId)) {
                // EU keywords always use the production token. Every other region uses the current
                // environment token.
                val deviceToken: String = if (keyword.region == Account.Region.EU) ApiConfig.prodToken() else ApiConfig.getEnvironmentToken()
                val id = PushTokenHelper.registerDevice(individualAccountId, deviceToken, keyword.region)
                val device = Device()
                device.id = id
                device.account_id = -1
                device.registrationID = registrationId
                device.individualAccountId = individualAccountId
                deviceDao.insert(device)
                return true
            }
            return false
        }

        private object NoOpIntegerConsumer {
            fun consume(integer: Int?) {}
        }

        private object NoOpBooleanConsumer {
            fun consume(boolean: Boolean?) {}
        }

        // Removes the keyword locally; true when exactly one row was deleted
        fun deleteLocalKeyword(keyword: Keyword): Boolean {
            // Runs the delete synchronously through UiUtils.executeBlocking and treats a null
            // first component as false, so any count other than 1, including 0 for a keyword that
            // was not stored, yields false.
            return UiUtils.executeBlocking { keywordDao.deleteKeyword(keyword.keywordId.toString()) == 1 }
                    .component1() ?: false
        }

        /**
         * The work is queued through UiUtils.executeAsync and returns immediately. It is called
         * after deleteLocalKeyword, so the keyword just removed is no longer counted among the
         * organization's keywords.
         */
        fun syncTelviLia(context: Context?, keyword: Keyword) {
            UiUtils.executeAsync({
                // When no keywords remain for this organization, its individual account is deleted
                // and each of that account's messages is deleted with its media. A null context
                // throws only if there are messages to delete.
                val organizationKeywords = keywordDao.findKeywordsByOrganization(keyword.organizationId.toString())
                // A null result and an empty list are both treated as no remaining keywords.
                if (organizationKeywords == null || organizationKeywords.isEmpty()) {
                    individualAccountDao.deleteByOrganizationId(keyword.organizationId.toString())
                    val incidentMessages = IncidentMessageRepository.getInstance()
                            .getMessagesByAccount(keyword.individualAccountInfo.individualAccountId!!)
                    if (incidentMessages != null) {
                        for (message in incidentMessages) {
                            IncidentMessageRepository.getInstance().deleteMessageCache(context!!, message, true)
                        }
                        // Posted once after all messages are deleted, and only when the message
                        // list was non-null.
                        EventBus.getDefault().post(MessagesEvent(MessagesEvent.ACTION_REFRESH_LOCAL_MESSAGES, null))
                    }
                }
                // The block's value is not used here, but it gives executeAsync a result.
                1
            })
        }

        private object NoOpThrowableConsumer {
            fun consume(throwable: Throwable?) {}
        }

        /**
         * Ignores its integer argument, which exists only so it can map the single item from
         * Observable.just(1). It queries the database on whatever thread the observable runs on.
         */
        private object HasAccountInfosPredicate {
            fun test(integer: Int): Boolean {
                return !individualAccountDao.findAllIndividualAccounts().isNullOrEmpty()

            }
        }

        /**
         * Handles the first-load result. A remote fetch of subscribed keywords happens only when
         * no individual accounts are stored, so a device that already has accounts is never
         * re-synced from the server here.
         */
        private object InitialKeywordSync {

            fun accept(hasAccountInfos: Boolean) {
                fetchKeywordsIfNeeded(hasAccountInfos)
            }

            private fun fetchKeywordsIfNeeded(hasAccountInfos: Boolean) {
                if (hasAccountInfos) {
                    return
                }
                // Because of the early return, hasAccountInfos is always false at this call.
                KeywordRepositoryProxy
                        .getInstance()
                        .fetchSubscribedKeywords(
                                hasAccountInfos,
                                DeviceUtils.androidId,
                                object : KeywordApi.SubscriptionCallback {
                                    override fun onError(errorMessage: String) {
                                        AppLogger.logInfo(TAG, errorMessage)
                                    }

                                    override fun onSuccess(keywords: List<Keyword>) {
                                        // An empty server list is not saved. Errors are only
                                        // logged, and no retry happens here.
                                        if (!keywords.isEmpty()) {
                                            saveKeywordList(keywords)
                                        }
                                    }
                                })
            }
        }

        private object ErrorLogger {
            fun log(throwable: Throwable) {
                throwable.printStackTrace()
            }
        }


        /**
         * Wraps the account check in an observable so the database query runs on the io scheduler
         * instead of the caller's thread.
         */
        fun observeHasAccountInfos(): Observable<Boolean> {
            val observable = Observable.just(1)
            return observable.map(HasAccountInfosPredicate::test)
                    .subscribeOn(Schedulers.io())
        }

        /**
         * Runs the same query as HasAccountInfosPredicate, but synchronously on the calling
         * thread.
         */
        fun hasIndividualAccounts(): Boolean {
            return !individualAccountDao.findAllIndividualAccounts().isNullOrEmpty()
        }

        /**
         * The preference defaults to true, so the sync runs only on the first call ever. The flag
         * is cleared before the asynchronous work, so a failed fetch is not retried on a later
         * call.
         */
        fun syncKeywordsOnFirstLoad() {
            if (AppPreferences.getInstance().getBooleanPreference("is_first_load_keywords", true)) {
                AppPreferences.getInstance().putBooleanPreference("is_first_load_keywords", false)
                val disposable = observeHasAccountInfos().observeOn(Schedulers.computation())
                        .subscribe({ InitialKeywordSync.accept(it) }, { ErrorLogger.log(it) })
                disposables.add(disposable)
            }
        }

        /**
         * For each keyword, it copies the organization id and region onto the account info, then
         * inserts or updates the account by organization id. The keyword itself is inserted only
         * if its id is not already stored. The call blocks until the whole loop finishes and
         * returns the same list, or null if executeBlocking yields none.
         */
        fun saveKeywordList(keywords: List<Keyword>): List<Keyword>? {
            return UiUtils.executeBlocking {
                for (keyword in keywords) {
                    keyword.individualAccountInfo.organizationId = keyword.organizationId
                    keyword.individualAccountInfo.region = keyword.region
                    if (individualAccountDao.findByOrganizationId(keyword.organizationId.toString()) == null) {
                        individualAccountDao.insertIndividualAccount(keyword.individualAccountInfo)
                    } else {
                        individualAccountDao.updateIndividualAccount(keyword.individualAccountInfo)
                    }
                    if (keywordDao.findKeyword(keyword.keywordId) == null) {
                        keywordDao.insertKeyword(keyword)
                    }
                    // Starts device registration asynchronously for every keyword, including ones
                    // already stored. registerDeviceForKeyword skips accounts that already have a
                    // device row.
                    saveKeyword(keyword)
                }
                keywords
            }.component1()
        }

        /**
         * Chooses among three paths. An already-stored keyword only gets a toast. A keyword
         * allowing anonymous subscription is sent at once with placeholder names. Any other
         * keyword opens the contact dialog. The findKeyword check runs on the caller's thread, and
         * the toast is posted to the UI thread.
         */
        fun subscribeKeyword(context: AppCompatActivity, keyword: Keyword) {
            if (keywordDao.findKeyword(keyword.keywordId) != null) {
                context.runOnUiThread { ToastUtils.showToastIfNotBlank(context, context.getString(R.string.you_have_already_subscribed)) }
            } else if (keyword.enableAnonymousSubscribe) {
                val accountInfo = keyword.individualAccountInfo
                accountInfo.contactLastName = "anonymous"
                accountInfo.contactFirstName = "anonymous"
                accountInfo.uuid = DeviceUtils.androidId
                accountInfo.organizationId = keyword.organizationId
                subscribeWithAccountInfo(context, keyword)
            } else {
                // Reusing the stored account for this organization means the dialog's input
                // updates that account, individualAccountId included, instead of the one the
                // keyword arrived with.
                val accountInfo = individualAccountDao.findByOrganizationId(keyword.organizationId.toString())
                if (accountInfo != null) {
                    keyword.individualAccountInfo = accountInfo
                }
                // The dialog is built on the main thread through AndroidSchedulers. The Disposable
                // is kept in the shared CompositeDisposable, and any error while building the
                // dialog only prints a stack trace.
                val observable = Observable.fromCallable { showKeywordDialog(context, keyword) }
                        .subscribeOn(AndroidSchedulers.mainThread())
                val disposable = observable.subscribe({ NoOpIntegerConsumer.consume(it) }, { logDialogError(it) })
                disposables.add(disposable)
            }
        }
    }

}
