/*
 * Runs each queued intent on the IntentService worker thread and reports progress to the caller's
 * ResultReceiver, using TaskStatus ordinals as result codes. Only send_message does work: it
 * optionally uploads a photo, sends the message through ApiManager, records the chosen service
 * provider locally, saves the message under its server id and returns the stored copy. Being
 * offline, an API error or any other failure ends in a single ERROR callback with a readable error
 * string.
 */
package com.teldetro.mobile.iv.recipient.data.service

import android.app.IntentService
import android.content.Intent
import android.os.Bundle
import android.os.ResultReceiver
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.data.model.api.ApiManager
import com.teldetro.mobile.iv.recipient.data.model.api.exception.ApiException
import com.teldetro.mobile.iv.recipient.db2.EmaDatabase
import com.teldetro.mobile.iv.recipient.util.AppLogger
import com.teldetro.mobile.iv.recipient.util.ConnectivityUtil
import com.teldetro.mobile.iv.recipient.util.ErrorMessages
import com.teldetro.mobile.model.EBException
import com.teldetro.mobile.model.Image
import com.teldetro.mobile.model.Message
import com.teldetro.mobile.model.ServiceProvider
import com.teldetro.mobile.util.EBLibUtils
import app.incident.IncidentMessageRepository
import app.api.config.TaskStatus

class MessageProcessor(name: String = "MessageProcessor") : IntentService(name) {
    private val repository = IncidentMessageRepository.getInstance()

    override fun onHandleIntent(intent: Intent?) {
        // Declared outside the try so the ApiException handler can report which account the failed
        // call belonged to; it stays null if the exception comes before the account is read.
        var tempAccountId: String? = null
        val receiver = intent?.getParcelableExtra<ResultReceiver>("callback")
        val command = intent?.getStringExtra("command")
        val bundle = Bundle()
        bundle.putString("command", command)
        // Sending a copy keeps this RUNNING payload to just the command, even though the shared
        // bundle later gains result or error keys. A connected intent with any other command gets
        // no callback after this one.
        receiver?.send(TaskStatus.RUNNING.ordinal, Bundle(bundle))
        try {
            if (ConnectivityUtil.isConnected(this)) {
                if ("send_message" == command) {
                    AppLogger.logInfo(TAG, "$command-running")
                    val list = intent?.getParcelableArrayListExtra<Message>("message")
                    // Only the first message is used; an empty list throws here and is reported
                    // through the generic Exception handler.
                    val message = list?.get(0)
                    val serviceProvider = intent?.getParcelableExtra<ServiceProvider>("selected_service_provider")
                    val accountId = message?.account?.id
                    tempAccountId = accountId
                    val imagePath = intent?.getStringExtra("photo_path")
                    val thumbPath = intent?.getStringExtra("thumb_path")
                    // The photo is uploaded only when a path is given. Only the second component
                    // of the upload result, the server image id, is kept, together with both local
                    // paths.
                    val image = if (!imagePath.isNullOrEmpty()) {
                        val (_, imageId) = ApiManager.uploadImage(accountId, imagePath)
                        val uploadedImage = Image()
                        uploadedImage.id = imageId
                        uploadedImage.path = imagePath
                        uploadedImage.thumbPath = thumbPath
                        uploadedImage
                    } else {
                        null
                    }
                    // A successful upload replaces the message's image list with that single
                    // image; without a photo the existing images are left unchanged.
                    if (image != null && message != null) {
                        message.images = mutableListOf(image)
                    }
                    val messageId = ApiManager.sendMessage(accountId, message)

                    // Use the stored provider if known, otherwise store the selected one
                    if (serviceProvider?.id != null) {
                        // A provider already stored under this server id is attached as it is. A
                        // new provider is inserted first; if insert returns 7, _id becomes 7. It
                        // is attached only when the row id is positive.
                        val providerDao = EmaDatabase.getDatabase(EBLibUtils.application!!).serviceProviderDao()
                        val savedProvider = providerDao.findByServiceProviderId(serviceProvider.id!!)
                        if (savedProvider == null) {
                            val rowId = providerDao.insert(serviceProvider)
                            if (rowId > 0L) {
                                serviceProvider._id = rowId.toInt()
                                message?.serviceProvider = serviceProvider
                            }
                        } else {
                            message?.serviceProvider = savedProvider
                        }
                    }
                    // The id from the server is set before the local save so
                    // getMessageByStringId(messageId) can find the row.
                    message?.id = messageId
                    if (message != null) {
                        repository.saveMessage(message)
                    }
                    // The result is the copy read back from the repository, not the in-memory
                    // message.
                    val savedMessage = repository.getMessageByStringId(messageId)
                    bundle.putParcelable("result", savedMessage)
                    receiver?.send(TaskStatus.FINISHED.ordinal, bundle)
                    AppLogger.logInfo(TAG, "$command-finish")
                }
            } else {
                // No API call is made in this case.
                bundle.putInt("error_code", EBException.ERROR_CODE_NETWORK_UNAVAILABLE)
                bundle.putString("error", resources.getString(R.string.network_not_available_toast))
                // The offline path sends both an error_code and a message, but the generic failure
                // path below sends only a message.
                receiver?.send(TaskStatus.ERROR.ordinal, bundle)
                AppLogger.logWarning(TAG, "network is not available")
            }
        } catch (e: ApiException) {
            // API failures report the server error code, its readable text and the account id;
            // markInactive receives the same account and code before the callback is sent.
            val accountId = tempAccountId
            val errorCode = e.code
            val errorMessage = ErrorMessages.getErrorMessage(this, errorCode)
            ErrorMessages.markInactive(this, accountId, errorCode)
            bundle.putInt("error_code", errorCode)
            bundle.putString("error", errorMessage)
            bundle.putString("accountId", accountId)
            receiver?.send(TaskStatus.ERROR.ordinal, bundle)
            AppLogger.logDebugWithThrowable(TAG, command ?: "", e)
        } catch (t: Exception) {
            // Receivers must not expect error_code or accountId here; only the error string is
            // added.
            bundle.putString("error", resources.getString(R.string.service_unavailable))
            receiver?.send(TaskStatus.ERROR.ordinal, bundle)
            AppLogger.logDebugWithThrowable(TAG, command ?: "", t)
        }
    }

    companion object {
        private const val TAG = "MessageProcessor"
    }
}
