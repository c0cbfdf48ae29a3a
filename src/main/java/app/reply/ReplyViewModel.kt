/*
 * Backs a reply screen that sends a typed reply, an optional device location and an optional
 * uploaded image for one incoming message, and reports progress to the view through reactive
 * subjects. The message is loaded from an Intent into messageLiveData, and the send paths read its
 * ids from there. trySend checks isEmptyReply and either asks the view to confirm or calls
 * sendReply. That goes through sendAttachmentReply when replyToId is set, and otherwise calls the
 * repository directly. Both paths end in submitReply, which clears the picture and location and
 * emits the final result on sendSubject.
 */
package app.reply

import app.account.AccountRepository
import android.content.Intent
import android.location.Location
import android.os.Build
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.teldetro.mobile.iv.recipient.domain.MessagesEvent
import com.teldetro.mobile.iv.recipient.util.ConnectivityUtil
import com.teldetro.mobile.iv.recipient.util.LocationFinder
import com.teldetro.mobile.mapengine.location.EBLocation
import com.teldetro.mobile.model.EBAppData
import com.teldetro.mobile.model.Image
import com.teldetro.mobile.model.Message
import com.teldetro.mobile.model.Reply
import com.teldetro.mobile.util.AttachmentUtils
import com.teldetro.mobile.util.Constant
import com.teldetro.mobile.util.EBLibUtils
import com.teldetro.mobile.util.EBStringUtil
import app.incident.IncidentMessageRepository
import app.incident.MessageRepository
import dralerel.reply.ReplyRepository
import io.reactivex.rxjava3.subjects.BehaviorSubject
import mapengine.MapEngine
import org.greenrobot.eventbus.EventBus
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

/**
 * Holds the draft state (replyText, replyToId, currentLocation) between view calls, so the view
 * must set these before calling trySend.
 */
class ReplyViewModel : ViewModel() {
    private val messageRepository = IncidentMessageRepository.getInstance()
    val messageLiveData = MutableLiveData<Message>()
    var replyText = ""
    var replyToId: String? = null
    /**
     * BehaviorSubjects replay their latest value to each new subscriber, so a view that subscribes
     * late still sees the last send result, dialog state or navigation event.
     */
    val sendSubject: BehaviorSubject<Boolean> = BehaviorSubject.create()
    val permissionSubject: BehaviorSubject<Boolean> = BehaviorSubject.create()
    val dialogSubject: BehaviorSubject<ViewState> = BehaviorSubject.create()
    val gpsFailedSubject: BehaviorSubject<Boolean> = BehaviorSubject.create()
    val locationDeniedSubject: BehaviorSubject<Boolean> = BehaviorSubject.create()
    val navigationSubject: BehaviorSubject<Navigation> = BehaviorSubject.create()
    private var currentLocation: EBLocation? = null
    /**
     * Fixed to GOOGLE, so the source check in fetchLocation always passes.
     */
    private val locationSource = MapEngine.GOOGLE


    /**
     * Finishes a send attempt by dropping the attached picture and location and emitting the
     * result on sendSubject. With retainMessageText true, it first posts a message-list refresh
     * event, and the trailing "|| retainMessageText" makes the result true. With false, no event
     * is posted and false is emitted.
     */
    fun submitReply(retainMessageText: Boolean) {
        AttachmentUtils.clearPicture()
        clearLocation()
        val result = if (retainMessageText) true.let {
            EventBus.getDefault().post(MessagesEvent(MessagesEvent.ACTION_REFRESH_MESSAGES, null))
            (AccountRepository.getInstance().hasAccounts() && !EBAppData.isExistingMain) || retainMessageText
        } else {
            false
        }

        sendSubject.onNext(result)
    }

    /**
     * Besides returning connectivity, emits false on locationDeniedSubject as a side effect
     * whenever the device is offline.
     */
    protected val isNetworkAvailable: Boolean
        protected get() {
            val isConnected = ConnectivityUtil.isConnected(EBLibUtils.application!!)
            if (!isConnected) {
                locationDeniedSubject.onNext(false)
            }
            return isConnected
        }

    /**
     * Emits ClearLocation only when a location was actually set, so repeated calls emit at most
     * once.
     */
    fun clearLocation() {
        if (currentLocation != null) {
            currentLocation = null
            dialogSubject.onNext(ViewState.ClearLocation())
        }
    }

    /**
     * Acts as a toggle: a second request while a location is held removes it instead of fetching a
     * new one.
     */
    fun requestLocation() {
        if (currentLocation != null) {
            currentLocation = null
            dialogSubject.onNext(ViewState.ClearLocation())
        } else {
            fetchLocation()
        }
    }

    val isCommentRequested: Boolean
        get() {
            val message = messageLiveData.value
            return message != null && message.requestComment
        }

    /**
     * Reports every failure as ViewState.Failure: offline, a start that returns false, an
     * exception from start, or a null location from the callback.
     */
    fun fetchLocation() {
        if (isNetworkAvailable) {
            if (MapEngine.GOOGLE == locationSource) {
                val callback: LocationFinder.LocationCallback2 = object : LocationFinder.LocationCallback2 {
                    override fun onLocationFound(location: Location?) {
                        if (location != null) {
                            // On Android 12 (S) and later, any fix is accepted. Below that, a fix
                            // must be more accurate than Constant.LOCATION_ACCEPTABLE_ACCURACY, or
                            // the view is shown LocationInaccurate and no location is stored.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                setLocation(EBLocation(location))
                            } else {
                                if (location.accuracy < Constant.LOCATION_ACCEPTABLE_ACCURACY) {
                                    setLocation(EBLocation(location))
                                } else {
                                    dialogSubject.onNext(ViewState.LocationInaccurate())
                                }
                            }
                        } else {
                            dialogSubject.onNext(ViewState.Failure())
                        }
                    }
                }
                try {
                    val started = LocationFinder().start(EBLibUtils.application!!, callback)
                    if (!started) {
                        dialogSubject.onNext(ViewState.Failure())
                    }
                } catch (e: Exception) {
                    dialogSubject.onNext(ViewState.Failure())
                }
            }
        } else {
            dialogSubject.onNext(ViewState.Failure())
        }
    }

    /**
     * True only when both text and replyToId are empty and there is nothing else to send. For
     * example, with empty text, no replyToId, a message whose requestLocation is true and a stored
     * location, the result is false, so a location-only reply is sent.
     */
    val isEmptyReply: Boolean
        get() {
            if (EBStringUtil.isEmpty(replyText) && TextUtils.isEmpty(replyToId)) {
                val message = messageLiveData.value
                // When no message is loaded yet, this branch is skipped and emptiness depends on
                // currentLocation alone.
                if (message != null && !message.requestLocation) {
                    return true
                } else if (currentLocation == null) {
                    return true
                }
            }
            return false
        }

    fun postReplyEvent(message: Message) {
        EventBus.getDefault().post(MessagesEvent(MessagesEvent.ACTION_REFRESH_MESSAGE_DETAIL, message))
    }

    /**
     * Builds the Reply from the current draft, then routes it by whether an image id is set in
     * replyToId.
     */
    fun sendReply() {
        val messageText = replyText
        val messageId = messageLiveData.value?.id
        val reply = Reply()
        reply.body = messageText
        reply.replyTo = messageId
        // Joda's toString yields an ISO-8601 timestamp, here in UTC.
        reply.createdAt = "" + DateTime.now(DateTimeZone.UTC).toString()
        reply.source = "RECIPIENT_REPLY"


        currentLocation?.let { currentLoc ->
            val location = com.teldetro.mobile.model.Location()
            with(location) {
                latitude = currentLoc.getLatitude().toString()
                longitude = currentLoc.getLongitude().toString()
                // This time uses the default zone, not UTC as createdAt does.
                time = DateTime.now().toString()
            }
            reply.location = location
        }


        if (!TextUtils.isEmpty(replyToId)) {
            sendAttachmentReply(reply)
        } else {
            // Without both belongToId and id on the loaded message, nothing is sent and no subject
            // emits.
            if (!TextUtils.isEmpty(messageLiveData.value?.belongToId) && !TextUtils.isEmpty(
                    messageLiveData.value?.id
                )
            ) {
                messageLiveData.value?.run {
                    val belongToId = messageLiveData.value!!.belongToId!!
                    val id = messageLiveData.value!!.id!!
                    // The ids are captured now, so the callback stores the reply against the
                    // message as it was when the send started.
                    val _id = messageLiveData.value!!._id
                    messageRepository.sendReply(
                        belongToId,
                        id,
                        reply,
                        object : MessageRepository.ReplyCallback {
                            // Saves the reply locally with its server id, tells the view it
                            // succeeded, then resets the draft. submitReply(false) emits false on
                            // sendSubject.
                            override fun onSuccess(replyId: String) {
                                reply.id = replyId
                                reply.message = _id
                                ReplyRepository.instance.saveReplyAsync(reply)
                                navigationSubject.onNext(Navigation.Success())
                                permissionSubject.onNext(true)
                                AttachmentUtils.clearPicture()
                                clearLocation()
                                postReplyEvent(messageLiveData.value!!)
                                submitReply(false)
                            }

                            override fun onError(errorCode: Int, errorMessage: String) {
                                navigationSubject.onNext(Navigation.Error(errorCode, errorMessage))
                                // Every error is forwarded to the view. Codes -6 and 11322
                                // additionally end the attempt through submitReply(true), which
                                // keeps the typed text and refreshes the messages. Other codes
                                // leave the draft as it was.
                                when (errorCode) {
                                    -6 -> {
                                        submitReply(true)
                                    }

                                    11322 -> {
                                        submitReply(true)
                                    }
                                }
                            }
                        })
                }
            }
        }

    }

    /**
     * An empty reply is not sent. Navigation.Send is emitted so the view can decide what to do
     * next.
     */
    fun trySend() {
        if (isEmptyReply) {
            navigationSubject.onNext(Navigation.Send())
        } else {
            sendReply()
        }
    }

    fun loadMessageFromIntent(intent: Intent) {
        // A missing "message_id" extra or an unknown id gives a null message, which reports
        // through gpsFailedSubject and ends with submitReply(true).
        val messageId = intent.getStringExtra("message_id")
        val message = IncidentMessageRepository.getInstance().findMessageById(messageId)
        if (message == null) {
            gpsFailedSubject.onNext(true)
            submitReply(true)
            return
        }
        // postValue updates the value asynchronously on the main thread, so messageLiveData.value
        // may still be old right after this call.
        messageLiveData.postValue(message)
    }

    /**
     * A null location counts as a failure and leaves any previously stored location in place.
     */
    fun setLocation(ebLocation: EBLocation?) {
        if (ebLocation != null) {
            currentLocation = ebLocation
            dialogSubject.onNext(ViewState.LocationSet())
        } else {
            dialogSubject.onNext(ViewState.Failure())
        }
    }

    // Uploads the attached image first, then sends the reply carrying it.
    fun sendAttachmentReply(reply: Reply) {
        // Same id checks as sendReply, plus a non-empty replyToId, which is passed to downloadFile, which uploads it.
        if (!TextUtils.isEmpty(messageLiveData.value?.belongToId) && !TextUtils.isEmpty(
                messageLiveData.value?.id ?: null
            ) && !TextUtils.isEmpty(replyToId)
        ) {
            // Read before the upload, so both nested calls use the same ids.
            val belongToId = messageLiveData.value!!.belongToId!!
            val id = messageLiveData.value!!.id!!
            messageRepository.downloadFile(
                belongToId,
                replyToId!!,
                object : MessageRepository.FileCallback {


                    override fun onSuccess(image: Image) {
                        // Replaces any images on the reply with the single uploaded one.
                        reply.images = mutableListOf(image)
                        messageRepository.sendReply(
                            belongToId,
                            id,
                            reply,
                            object : MessageRepository.ReplyCallback {
                                override fun onSuccess(replyId: String) {
                                    reply.id = replyId
                                    // The message's _id is read when the send completes, and 0 is
                                    // used if no message is loaded by then.
                                    reply.message = messageLiveData.value?._id ?: 0
                                    ReplyRepository.instance.saveReplyAsync(reply)
                                    navigationSubject.onNext(Navigation.Success())
                                    permissionSubject.onNext(true)
                                    AttachmentUtils.clearPicture()
                                    // The location is not cleared here directly, but submitReply,
                                    // called next, clears it.
                                    postReplyEvent(messageLiveData.value!!)
                                    submitReply(false)
                                }

                                override fun onError(errorCode: Int, errorMessage: String) {
                                    navigationSubject.onNext(
                                        Navigation.Error(
                                            errorCode,
                                            errorMessage
                                        )
                                    )
                                    when (errorCode) {
                                        -6 -> {
                                            submitReply(true)
                                        }

                                        11322 -> {
                                            submitReply(true)
                                        }
                                    }
                                }
                            })
                    }


                    // A failed upload means the reply itself is never sent. The error handling
                    // matches the send callbacks.
                    override fun onError(errorCode: Int, errorMessage: String) {
                        navigationSubject.onNext(Navigation.Error(errorCode, errorMessage))
                        when (errorCode) {
                            -6 -> {
                                submitReply(true)
                            }

                            11322 -> {
                                submitReply(true)
                            }
                        }
                    }


                })
        }
    }

    companion object {}

    /**
     * Emitted on dialogSubject to tell the view how location handling ended.
     */
    sealed class ViewState {
        class Failure : ViewState()
        class ClearLocation : ViewState()
        class LocationSet : ViewState()
        class LocationInaccurate : ViewState()
    }

    /**
     * Emitted on navigationSubject. Error carries the repository's code and message unchanged.
     */
    sealed class Navigation {
        class Send : Navigation()
        class Error(val errorCode: Int, val errorMessage: String?) : Navigation()
        class Success : Navigation()
    }
}
