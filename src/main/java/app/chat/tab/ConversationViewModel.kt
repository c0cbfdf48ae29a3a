package app.chat.tab

import android.app.Application
import android.content.Intent
import androidx.lifecycle.AndroidViewModel
import app.network.AppConfig
import com.teldetro.mobile.incidentchatmodule.db.ChatRepository
import com.teldetro.mobile.incidentchatmodule.model.db.Conversation
import com.teldetro.mobile.util.EBAppSettings
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

/**
 * State of the call screen: the call the launching intent names (see VideoChatActivity.buildIntent),
 * whether it is a video and an incoming call, and the conversation as the chat database keeps it.
 */
class ConversationViewModel(application: Application) : AndroidViewModel(application) {

    private val database = ChatRepository.getInstance(application)
    private val intentConversation = BehaviorSubject.create<Conversation>()

    var isVideoCall = true
        private set
    var isIncomingCall = false
        private set
    private var videoEnabled = true

    /**
     * The call as the database keeps it (with the chat's keys and channel) first, the one built from
     * the intent where none is stored, then every update of its row in the database (call state
     * changes such as ENDED or REJECTED). A new intent switches to the new call.
     */
    val conversations: Observable<Conversation> = intentConversation.switchMap { conversation ->
        database.observeConversation(conversation.id, conversation.accountId)
            .subscribeOn(Schedulers.io())
            .toObservable()
            .startWith(Observable.fromCallable { database.getConversationList(conversation.id)
                ?.firstOrNull { it.accountId == conversation.accountId } ?: conversation }.subscribeOn(Schedulers.io()))
    }.observeOn(AndroidSchedulers.mainThread())

    fun handleIntent(intent: Intent) {
        isVideoCall = intent.getBooleanExtra("IS_VIDEO_CALL", true)
        isIncomingCall = intent.getBooleanExtra("IS_INCOMING_CALL", false)
        videoEnabled = isVideoCall
        val conversation = Conversation().apply {
            id = intent.getStringExtra("CONVERSATION_ID") ?: ""
            name = intent.getStringExtra("NAME")
            accountId = intent.getStringExtra("ACCOUNT_ID") ?: ""
            agoraChannelName = intent.getStringExtra("AGORA_CHANNELNAME")
            agoraToken = intent.getStringExtra("AGORA_TOKEN")
        }
        intentConversation.onNext(conversation)
    }

    /** The Agora app id the RTC engine is created with, kept in the app settings. */
    fun getInstanceId(): String = EBAppSettings.getValue("agora_app_id", "") ?: ""

    /** The name this user joins the channel under: the signed-in account of the conversation. */
    fun getAccountDisplayName(conversation: Conversation): String {
        val token = AppConfig.getAuthenticatedUserTokens().firstOrNull { it.accountId == conversation.accountId }
        return token?.accountName ?: token?.accountId ?: conversation.accountId
    }

    fun isVideoEnabled(): Boolean = videoEnabled

    fun setVideoEnabled(enabled: Boolean) {
        videoEnabled = enabled
    }
}
