/*
 * Drives the message detail screen through Rx subjects: BehaviorSubjects hold state that a
 * re-subscribing view must see again (message, share and reply flags, survey options, replies,
 * areas, loading), while PublishSubjects carry one-off events such as errors, confirmations and
 * finished downloads. A launch resolves the account, then the message from the intent, the local
 * repository and the server, and showMessage is the only place that sets message and fans it out
 * to the subjects. Operations, survey answers and downloads report back through those subjects or
 * caller callbacks. The instance registers with EventBus on construction and unregisters in
 * unregisterEventBus or onCleared.
 */
package app.replies

import android.content.Intent
import androidx.lifecycle.ViewModel
import app.account.AccountRepository
import app.event.util.DownloadListener
import app.event.util.ImageLoader
import app.incident.IncidentMessageRepository
import app.incident.MessageRepository
import com.google.android.gms.maps.model.LatLng
import com.teldetro.mobile.iv.recipient.EBApplication
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.data.model.api.ApiClient
import com.teldetro.mobile.iv.recipient.data.model.api.ApiManager
import com.teldetro.mobile.iv.recipient.domain.FilesBean
import com.teldetro.mobile.iv.recipient.domain.MessagesEvent
import com.teldetro.mobile.iv.recipient.domain.ProcessTagInfo
import com.teldetro.mobile.model.Account
import com.teldetro.mobile.model.Audio
import com.teldetro.mobile.model.Message
import com.teldetro.mobile.model.Reply
import com.teldetro.mobile.model.SurveyOption
import com.teldetro.mobile.util.Constant
import com.teldetro.mobile.util.file.CBImageCallback
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.PublishSubject
import mapengine.MapEngine
import okhttp3.ResponseBody
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import retrofit2.Call
import java.io.File
import javax.inject.Inject

/**
 * State and actions of the message detail screen (MessageDetailFragment): loads the message from
 * the launch intent or the server, marks it read/confirmed/shared, answers surveys and downloads
 * its attachments, images and audio.
 */
class MessageDetailViewModel : ViewModel() {

    /**
     * Null until injection; MessageDetailInjector assigns it directly, so it must stay a public
     * field.
     */
    @JvmField
    @Inject
    var imageLoader: ImageLoader? = null

    private val repository: IncidentMessageRepository = IncidentMessageRepository.getInstance()
    /**
     * Holds the process-tag, logo, file and audio subscriptions so onCleared can dispose of them
     * together.
     */
    private val disposables = CompositeDisposable()
    /**
     * Set by the screen; EventBus refresh events are ignored while it is false.
     */
    private var active = false
    private var publicIncident = false

    var accountId: String? = null
    var messageId: String? = null
    /**
     * Starts as the intent's id, then follows the id of whichever message was last shown.
     */
    var currentMessageId: String? = null
    var message: Message? = null
    val mapProvider = MapEngine.GOOGLE

    val accountMissing: PublishSubject<Boolean> = PublishSubject.create()
    val inactiveAccountSubject: PublishSubject<Pair<Int, String>> = PublishSubject.create()
    val shareEnabledSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    val messageUpdatesSubject: BehaviorSubject<Pair<Message, Boolean>> = BehaviorSubject.create()
    val accountInactiveSubject: PublishSubject<Unit> = PublishSubject.create()
    val fileDownloaded: PublishSubject<Pair<File?, FilesBean?>> = PublishSubject.create()
    val loading: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    val confirmed: PublishSubject<Boolean> = PublishSubject.create()
    val errorIconMessage: PublishSubject<Pair<Int, String>> = PublishSubject.create()
    val canReply: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    val attachmentFile: PublishSubject<File> = PublishSubject.create()
    val errors: PublishSubject<Throwable> = PublishSubject.create()
    val shareErrors: PublishSubject<String> = PublishSubject.create()
    val surveyOptions: BehaviorSubject<List<SurveyOption>> = BehaviorSubject.create()
    val surveyUpdated: PublishSubject<Unit> = PublishSubject.create()
    /**
     * Emitted only for a message with at least one area, so messages without areas produce nothing
     * here.
     */
    val affectAreas: BehaviorSubject<Pair<Boolean, List<List<LatLng>>>> = BehaviorSubject.create()
    val replies: BehaviorSubject<Pair<List<Reply>, String>> = BehaviorSubject.create()
    val selectedSurveyOptions: PublishSubject<List<SurveyOption>> = PublishSubject.create()

    val conferencePhone: String?
        get() = message?.conferenceInfo?.phoneNumber

    /**
     * Registration keeps this instance referenced by the default EventBus until unregisterEventBus
     * runs.
     */
    init {
        EBApplication.getInstance().component.inject(this)
        EventBus.getDefault().register(this)
    }

    fun setActive(active: Boolean) {
        this.active = active
    }

    fun initFromIntent(intent: Intent) {
        accountId = intent.getStringExtra("accountId")
        messageId = intent.getStringExtra("message_id")
        currentMessageId = messageId
        publicIncident = intent.getBooleanExtra("PublicIncidentZone", false)
    }

    /**
     * True from the launch flag or from the loaded message's type, so it can turn true once the
     * message arrives.
     */
    fun isPublicIncident(): Boolean = publicIncident || "PublicIncidentZone" == message?.messageType

    fun hasIncident(): Boolean = message?.incidentId != null

    fun hasDraleRel(): Boolean = message?.enableDraleRel == true

    /**
     * An absent account id is checked as the empty string.
     */
    fun canUseDraleRel(): Boolean =
        hasDraleRel() && AccountRepository.getInstance().isOrganizationEnabled(accountId ?: "")

    /**
     * Push launches: the account must exist and be active before the message is fetched by id.
     */
    fun loadAccountAndMessage(accountId: String?, messageId: String?, intent: Intent) {
        // Each failed check stops the load: an unknown or absent account emits accountMissing, a
        // non-active one emits the lock icon with the activation prompt, and a missing message id
        // falls back to the intent.
        val account = accountId?.let { AccountRepository.getInstance().getAccountById(it) }
        if (account == null) {
            accountMissing.onNext(true)
            return
        }
        if (Constant.ACCOUNT_STATUS_ACTIVE != account.status) {
            inactiveAccountSubject.onNext(
                Pair(R.drawable.img_lock, EBApplication.getInstance().getString(R.string.enter_pwd_activate_account))
            )
            return
        }
        if (messageId == null) {
            loadMessageFromIntent(intent)
            return
        }
        fetchMessage(account.id!!, messageId)
    }

    /**
     * List launches carry the message itself; other launches carry only its id, which is then
     * looked up locally and fetched from the server.
     */
    fun loadMessageFromIntent(intent: Intent) {
        val fromIntent: Message? = intent.getParcelableExtra("message")
        // The parcelable message wins; only without it is the local store searched by the intent's
        // id.
        val local = fromIntent ?: repository.findMessageById(messageId)
        if (local != null) {
            showMessage(local)
        }
        // Intent values come first, else the shown message supplies them; a list launch with only
        // the message extra fetches by its belongToId and id. With neither known, no server fetch
        // is made.
        val account = accountId ?: local?.belongToId
        val id = messageId ?: local?.id
        if (account != null && id != null) {
            fetchMessage(account, id)
        }
    }

    private fun fetchMessage(accountId: String, messageId: String) {
        loading.onNext(true)
        repository.getMessage(accountId, messageId, object : MessageRepository.MessageCallback {
            override fun onMessage(message: Message) {
                loading.onNext(false)
                // Fills in the owner from the request when the server copy lacks it, so later
                // operations have an account.
                if (message.belongToId == null) message.belongToId = accountId
                message.applySettingAndState()
                showMessage(message)
                // Read is sent only for unread messages, and the local flag flips only after the
                // server accepts.
                if (!message.read) {
                    performOperation(Constant.MESSAGE_OPERATION_READ) { message.read = true }
                }
            }

            override fun onError(code: Int, msg: String) {
                loading.onNext(false)
                // Shows the lock icon with the server text only when nothing is displayed yet;
                // with a local copy on screen the error is dropped.
                if (message == null) {
                    errorIconMessage.onNext(Pair(R.drawable.img_lock, msg))
                }
            }
        })
    }

    private fun showMessage(message: Message) {
        this.message = message
        // An account from the intent is kept; the message's owner is adopted only when none was
        // known.
        if (accountId == null) accountId = message.belongToId
        currentMessageId = message.id
        val priority = message.priority
        messageUpdatesSubject.onNext(Pair(message, priority))
        shareEnabledSubject.onNext(message.allowShare)
        canReply.onNext(message.requestComment || message.requestImage || message.requestLocation)
        // Only the first survey is offered, matching selectSurveyOption.
        message.surveys?.firstOrNull()?.let { surveyOptions.onNext(it.options) }
        message.replies?.let { replies.onNext(Pair(it, message.belongToId ?: "")) }
        val areas = message.affectAreas
        if (areas != null && areas.isNotEmpty()) {
            // A point's y becomes latitude and x longitude, a missing one 0.0: x=-122.4, y=37.8
            // gives LatLng(37.8, -122.4).
            val polygons = areas.map { area ->
                area.points.orEmpty().map { LatLng(it.y?.toDouble() ?: 0.0, it.x?.toDouble() ?: 0.0) }
            }
            affectAreas.onNext(Pair(true, polygons))
        }
    }

    /**
     * Does nothing without an account id or message id. Only a failed confirm is reported, as
     * confirmed false; read and shared failures leave the local flags unchanged.
     */
    private fun performOperation(operation: String, onSuccess: () -> Unit) {
        val account = accountId ?: return
        val id = message?.id ?: return
        repository.performOperation(account, id, operation, object : MessageRepository.OperationCallback {
            override fun onSuccess() = onSuccess()
            override fun onError(code: Int, msg: String) {
                if (Constant.MESSAGE_OPERATION_CONFIRMED == operation) confirmed.onNext(false)
            }
        })
    }

    fun markAsConfirmed() {
        performOperation(Constant.MESSAGE_OPERATION_CONFIRMED) {
            message?.confirmed = true
            confirmed.onNext(true)
        }
    }

    /**
     * The share text is the title and body; the second value asks the screen to check storage
     * permission first, which it does when the message carries images.
     */
    fun shareMessage(): Pair<Intent, Boolean> {
        val msg = message
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_SUBJECT, msg?.title)
        // Null parts are left out: a title with no body gives just the title, with no trailing
        // newline.
        intent.putExtra(Intent.EXTRA_TEXT, listOfNotNull(msg?.title, msg?.body).joinToString("\n"))
        // The shared operation is sent as soon as the intent is built, before any share target is
        // picked.
        performOperation(Constant.MESSAGE_OPERATION_SHARED) { msg?.shared = true }
        return Pair(intent, msg?.images?.isNotEmpty() == true)
    }

    fun selectSurveyOption(option: SurveyOption) {
        val msg = message ?: return
        val survey = msg.surveys?.firstOrNull() ?: return
        // A missing account falls back to the empty string, while a null message or survey id
        // throws at the assertion.
        repository.submitSurvey(accountId ?: "", msg.id!!, survey.id!!, option, object : MessageRepository.SurveyCallback {
            override fun onSuccess() {
                // Selection becomes exclusive locally: only the option with the chosen id stays
                // selected.
                survey.options.forEach { it.isSelected = it.id == option.id }
                surveyUpdated.onNext(Unit)
                selectedSurveyOptions.onNext(listOf(option.apply { isSelected = true }))
            }

            override fun onError(code: Int, msg: String) {
                // A failure still emits surveyUpdated so subscribers refresh, and the server text
                // goes out on shareErrors.
                surveyUpdated.onNext(Unit)
                shareErrors.onNext(msg)
            }
        })
    }

    fun fetchProcessTag(token: String, accountId: String, incidentId: String, callback: (ProcessTagInfo?) -> Unit) {
        // Falls back to the US region without a loaded region; any error reaches the callback as
        // null, on the main thread.
        val region = message?.region ?: Account.Region.US
        ApiClient.getService(region).getProcessTagInfo(token, accountId, incidentId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ callback(it) }, { callback(null) })
            .addTo(disposables)
    }

    /**
     * Builds the Retrofit call only to read its request URL; it is never executed, and its auth
     * argument is empty.
     */
    fun getImageUrl(imageId: String?, accountId: String?): String =
        ApiClient.getService(message?.region ?: Account.Region.US)
            .getImage("", accountId ?: "", imageId ?: "").request().url().toString()

    fun createFileBean(accountId: String?, id: String?, name: String?): FilesBean =
        FilesBean(fileId = id, fileName = name, fileOriginName = name, accountId = accountId)

    fun downloadLogo(logoId: String, accountId: String, callback: CBImageCallback) {
        download(accountId, "logo_$logoId") { auth, service -> service.getImage(auth, accountId, logoId) }
            .subscribe({ file ->
                val bitmap = android.graphics.BitmapFactory.decodeFile(file.path)
                // A file that BitmapFactory cannot decode is reported as a failure with an empty
                // message.
                if (bitmap != null) callback.imageLoadedOk(bitmap) else callback.imageLoadedFail("")
            }, { callback.imageLoadedFail(it.message ?: "") })
            .addTo(disposables)
    }

    fun downloadFile(filesBean: FilesBean) {
        // The file's own account wins over the screen's; the empty string is used when neither is
        // known.
        val account = filesBean.accountId ?: accountId ?: ""
        // The cache name joins id and name, so fileId 42 with report.pdf gives 42_report.pdf and a
        // repeat download overwrites it.
        download(account, "${filesBean.fileId}_${filesBean.fileName}") { auth, service ->
            service.getAttachment(auth, account, filesBean.fileId ?: "")
        }.subscribe({ file ->
            if (filesBean.fileName?.endsWith(".rtf", true) == true) attachmentFile.onNext(file)
            fileDownloaded.onNext(Pair(file, filesBean))
        }, {
            errors.onNext(it)
            // A failure still emits a pair of nulls, so whoever waits on fileDownloaded gets an
            // answer.
            fileDownloaded.onNext(Pair(null, null))
        }).addTo(disposables)
    }

    fun downloadAudio(accountId: String?, audio: Audio, listener: DownloadListener) {
        val account = accountId ?: ""
        download(account, "audio_${audio.id}") { auth, service -> service.getAudio(auth, account, audio.id ?: "") }
            .subscribe({ listener.onDownloaded(it) }, { listener.onDownloadFailed(it.message) })
            .addTo(disposables)
    }

    private fun download(
        accountId: String,
        name: String,
        call: (String, com.teldetro.mobile.iv.recipient.data.model.api.ApiService) -> Call<ResponseBody>
    ): Observable<File> = Observable.fromCallable {
        // Blocks on the io thread for the first item of the first emitted list, used as the auth
        // token.
        val token = ApiManager.getTokenAndDeviceIdFlowable(accountId).blockingFirst()[0]
        val response = call(token, ApiClient.getService(message?.region ?: Account.Region.US)).execute()
        // Retrofit gives no body for non-2xx responses, so a 404 fails as "HTTP 404".
        val body = response.body() ?: throw java.io.IOException("HTTP " + response.code())
        val file = File(EBApplication.getInstance().cacheDir, name)
        // Replaces any file of that name in the cache directory; use closes both streams even when
        // copying fails.
        body.byteStream().use { input -> file.outputStream().use { input.copyTo(it) } }
        file
    }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessagesEvent(event: MessagesEvent) {
        // Only refresh events count, and only while the screen is active.
        if (event.eventType == MessagesEvent.ACTION_REFRESH_MESSAGE_DETAIL && active) {
            val updated = event.data as? Message
            // The event's own copy is shown when it is the displayed message; any other payload
            // triggers a server refetch.
            if (updated != null && updated.id == message?.id) {
                showMessage(updated)
            } else {
                val account = accountId
                val id = message?.id
                if (account != null && id != null) fetchMessage(account, id)
            }
        }
    }

    fun unregisterEventBus() {
        // Checked first so calls from both the screen and onCleared do not unregister twice.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Disposing stops pending downloads and lookups from calling back into a cleared model.
        disposables.dispose()
        unregisterEventBus()
    }
}
