/*
 * Declares the message data operations as callback-based calls. Each operation reports back
 * through its own nested listener, never through a return value. Every listener has an
 * onError(code, msg) path alongside its success method. getLocalMessages and getServiceProviders
 * take separate US and EU MessageParam inputs, so results can span both regions. For
 * getLocalMessages, both region inputs, the billing user and the contact id may be null.
 */
package app.incident

import com.teldetro.mobile.iv.recipient.data.model.entity.DeleteMessageParam
import com.teldetro.mobile.iv.recipient.domain.MessageParam
import com.teldetro.mobile.iv.recipient.domain.MessagesDeleteRequestInfo
import com.teldetro.mobile.model.Account
import com.teldetro.mobile.model.Image
import com.teldetro.mobile.model.Message
import com.teldetro.mobile.model.Reply
import com.teldetro.mobile.model.ServiceProviderInfo
import com.teldetro.mobile.model.SurveyOption

/**
 * 获取消息列表数据请求
 */
interface MessageRepository {

    fun sendReply(accountId: String, messageId: String, reply: Reply, callback: ReplyCallback)

    fun submitSurvey(accountId: String, messageId: String, surveyId: String, so: SurveyOption, callback: SurveyCallback)

    fun deleteMessages(messagesDeleteRequestInfos: Array<MessagesDeleteRequestInfo>, callback: DeleteCallback)

    /**
     * Either region parameter may be null. The implementation skips a region whose param counts as
     * empty under MessageParam.isEmpty.
     */
    fun getLocalMessages(usMessages: MessageParam?, euMessages: MessageParam?, billingUser: String?, contactId: String?, callback: MessagesCallback)

    fun getMessage(accountId: String, messageId: String, callback: MessageCallback)

    fun performOperation(accountId: String, messageId: String, operation: String, callback: OperationCallback)

    fun downloadFile(accountId: String, filePath: String, callback: FileCallback)

    fun deleteMessage(token: String, deviceId: String, accountId: String, body: DeleteMessageParam, callback: DeleteCallback)

    fun getServiceProviders(messageParamUS: MessageParam, messageParamEU: MessageParam, callback: ServiceProvidersCallback)

    /**
     * Unlike the other listeners, this one has a third method, onRegion, which carries a nullable
     * Account.Region and a nullable message.
     */
    interface MessagesCallback {
        fun onMessages(messages: List<Message>)
        fun onError(code: Int, msg: String)
        fun onRegion(region: Account.Region?, msg: String?)
    }

    interface DeleteCallback {
        fun onSuccess()
        fun onError(code: Int, msg: String)
    }

    interface FileCallback {
        fun onSuccess(file: Image)
        fun onError(code: Int, msg: String)
    }

    interface OperationCallback {
        fun onSuccess()
        fun onError(code: Int, msg: String)
    }

    interface MessageCallback {
        fun onMessage(message: Message)
        fun onError(code: Int, msg: String)
    }

    interface ServiceProvidersCallback {
        fun onServiceProviders(providerList: List<ServiceProviderInfo>)
        fun onError(code: Int, msg: String)
    }

    interface SurveyCallback {
        fun onSuccess()
        fun onError(code: Int, msg: String)
    }

    /**
     * Success passes back a serial string for the reply, not a bare acknowledgement.
     */
    interface ReplyCallback {
        fun onSuccess(serial: String)
        fun onError(code: Int, msg: String)
    }

}
