/*
 * Serves messages from a local store as a lazily created singleton. Most operations are empty and
 * never invoke their callback. Only getLocalMessages and getMessage do any work. They read from
 * IncidentMessageRepository and answer synchronously on the caller's thread. getMessage also fills
 * in each reply stub by looking up the full reply in ReplyRepository.
 */
package app.incident

import com.teldetro.mobile.iv.recipient.data.model.entity.DeleteMessageParam
import com.teldetro.mobile.iv.recipient.domain.AccountParam
import com.teldetro.mobile.iv.recipient.domain.MessageParam
import com.teldetro.mobile.iv.recipient.domain.MessagesDeleteRequestInfo
import com.teldetro.mobile.model.Reply
import com.teldetro.mobile.model.SurveyOption
import dralerel.reply.ReplyRepository

class MessageRepositoryImpl private constructor() : MessageRepository {

    companion object {
        /**
         * The private constructor plus this lazy property make one shared instance, created on
         * first access.
         */
        val instance: MessageRepositoryImpl by lazy { MessageRepositoryImpl() }
    }

    override fun sendReply(accountId: String, messageId: String, reply: Reply, callback: MessageRepository.ReplyCallback) {
        // 无操作
    }

    override fun submitSurvey(accountId: String, messageId: String, surveyId: String, so: SurveyOption, callback: MessageRepository.SurveyCallback) {
        // 无操作
    }

    override fun deleteMessages(messagesDeleteRequestInfos: Array<MessagesDeleteRequestInfo>, callback: MessageRepository.DeleteCallback) {
        // 无操作
    }

    /**
     * Merges the credentials of both regions into one list before a single lookup. A region counts
     * only if MessageParam.isEmpty says it is not empty. The !! calls then require that region's
     * credentials to be non-null, or they throw.
     */
    override fun getLocalMessages(usMessages: MessageParam?, euMessages: MessageParam?, billingUser: String?, contactId: String?, callback: MessageRepository.MessagesCallback) {
        val accounts = mutableListOf<AccountParam>()
        if (!MessageParam.isEmpty(usMessages)) {
            accounts.addAll(usMessages!!.credentials!!)
        }
        if (!MessageParam.isEmpty(euMessages)) {
            accounts.addAll(euMessages!!.credentials!!)
        }
        // Accounts without an individual account id are dropped. Duplicate ids are kept as they
        // come.
        val participantIds = accounts.filter { it.individualAccountId != null }.map { it.individualAccountId!! }
        val messages = IncidentMessageRepository.getInstance().getMessagesByAccounts(participantIds)
        // A null result from the store becomes onError with code 0. An empty list still goes to
        // onMessages.
        if (messages != null) {
            callback.onMessages(messages)
        } else {
            callback.onError(0, "get local message error!")
        }
    }

    /**
     * The message is found by messageId alone, and a missing one is reported as onError with code
     * 0.
     */
    override fun getMessage(accountId: String, messageId: String, callback: MessageRepository.MessageCallback) {
        val message = IncidentMessageRepository.getInstance().getMessageByStringId(messageId)
        if (message != null) {
            // Rebuilds the reply list from full records and assigns it back onto the looked-up
            // message object. Replies with a null id are dropped. For example, stubs [id "a", id
            // null] become a one-element list holding the full reply for "a".
            if (!message.replies.isNullOrEmpty()) {
                val replies = mutableListOf<Reply>()
                message.replies?.map {
                    if (it.id != null) {
                        val fullReply = ReplyRepository.instance.findReplyById(it.id!!)
                        replies.add(fullReply)
                    }
                }
                message.replies = replies
            }
            callback.onMessage(message)
        } else {
            callback.onError(0, "get local message error!")
        }
    }

    override fun performOperation(accountId: String, messageId: String, operation: String, callback: MessageRepository.OperationCallback) {
        // 无操作
    }

    override fun downloadFile(accountId: String, filePath: String, callback: MessageRepository.FileCallback) {
        // 无操作
    }

    override fun deleteMessage(token: String, deviceId: String, accountId: String, body: DeleteMessageParam, callback: MessageRepository.DeleteCallback) {
        // 无操作
    }

    override fun getServiceProviders(messageParamUS: MessageParam, messageParamEU: MessageParam, callback: MessageRepository.ServiceProvidersCallback) {
        // 无操作
    }

}
