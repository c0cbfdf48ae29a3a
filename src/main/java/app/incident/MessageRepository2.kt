/*
 * Wraps the regional message service behind the MessageRepository interface, turning RxJava
 * streams and Retrofit enqueue callbacks into calls on the caller's callback objects. The two list
 * reads, for messages and for service providers, fan out to the US and EU services. Both requests
 * share one Cursor2 counter and one result list, so the combined list is handed over once, when
 * the counter says every started request has reported. The single-account calls first read a token
 * and device id pair by blocking on ApiManager, then enqueue one request and map each outcome to
 * onSuccess or onError.
 */
package app.incident

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.kotlin.addTo
import android.text.TextUtils
import com.teldetro.mobile.iv.recipient.data.model.api.ApiClient
import com.teldetro.mobile.iv.recipient.data.model.api.ApiManager
import com.teldetro.mobile.iv.recipient.data.model.api.BackgroundCallback
import com.teldetro.mobile.iv.recipient.data.model.entity.DeleteMessageParam
import com.teldetro.mobile.iv.recipient.data.model.entity.ResultError
import com.teldetro.mobile.iv.recipient.data.model.entity.SurveyAnswerParam
import com.teldetro.mobile.iv.recipient.domain.MessageParam
import com.teldetro.mobile.iv.recipient.domain.MessagesDeleteRequestInfo
import com.teldetro.mobile.iv.recipient.util.AppLogger
import com.teldetro.mobile.iv.recipient.util.ErrorMessages
import com.teldetro.mobile.iv.recipient.util.GsonProvider
import com.teldetro.mobile.iv.recipient.util.UiUtils
import com.teldetro.mobile.model.Account
import com.teldetro.mobile.model.EBException
import com.teldetro.mobile.model.Image
import com.teldetro.mobile.model.Message
import com.teldetro.mobile.model.Reply
import com.teldetro.mobile.model.ServiceProviderInfo
import com.teldetro.mobile.model.ServiceProviderInfos
import com.teldetro.mobile.model.SurveyOption
import com.teldetro.mobile.util.EBLibUtils
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import retrofit2.HttpException
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import timber.log.Timber
import java.io.File
import java.io.IOException

/**
 * Keeps no per-request state in fields; every call builds its own counter, list and observers, so
 * calls for different screens do not share results.
 */
class MessageRepository2 : MessageRepository {
    /**
     * Only getMessage adds its subscription here, and nothing in this class disposes or clears it,
     * so the container grows with each getMessage call.
     */
    private val disposables: CompositeDisposable = CompositeDisposable()

    /**
     * Fetches one region's page and appends it to the shared data list, and reports through
     * callback only when the shared count allows it, so the results of two concurrent calls end up
     * in one delivery.
     */
    private fun fetchAllMessages(
        param: MessageParam?,
        region: Account.Region,
        token: String?,
        count: Cursor2,
        data: MutableList<Message>,
        callback: MessageRepository.MessagesCallback
    ) {
        // A null token asks for the first page; a non-null token asks for the page after that
        // cursor, which is the text an earlier call passed to onRegion.
        val observable: Observable<List<Message>> = if (token == null) {
            ApiClient.getService(region).getAllMessagesEbeu(param)!!
        } else {
            ApiClient.getService(region).getAllMoreMessagesEbeu(token, param)!!
        }
        // This region's own cursor text: count is shared with the other region's fetch.
        var text: String? = null
        // The request runs on the IO scheduler, but every observer method runs on the main thread,
        // so the two regions' appends to data and updates to count never run at the same moment.
        observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<List<Message>> {
                override fun onNext(messages: List<Message>) {
                    AppLogger.logDebug("getAllMessages", "onNext() messages + " + messages.size)
                    // The copy is what gets trimmed, while messages stays intact for the index and
                    // timestamp lookups in the loop below; both lists hold the same Message
                    // objects, so the region tag set next shows through either one.
                    val newMessages = messages.toMutableList()
                    for (message in newMessages) {
                        message.region = region
                    }
                    // Only a full page can have more behind it, so only then is the last createdAt
                    // kept as this region's cursor for the next request.
                    if (messages.size >= Message.MAX_RECORD) {
                        text = messages[messages.size - 1].createdAt
                        // drop trailing messages sharing the last timestamp, they come again with the next page
                        for (i in Message.MAX_RECORD - 1 downTo 0) {
                            if (text == messages[i].createdAt) {
                                // Walking down from the end means removeAt never shifts an index
                                // still to be checked. For example, if MAX_RECORD were 4 and
                                // createdAt read a, b, c, c, indices 3 and 2 are removed, the loop
                                // stops at 1, and a, b are kept. If a whole page shares one
                                // timestamp, nothing from it is added.
                                newMessages.removeAt(i)
                            } else {
                                break
                            }
                        }
                    }
                    // data is the same list for both regions, so it ends up holding US and EU
                    // messages in the order their pages arrived, not sorted across regions.
                    data.addAll(newMessages)
                }

                override fun onError(e: Throwable) {
                    // An error neither calls nextPosition nor onRegion here, so the shared count
                    // and the cursor report depend only on completions.
                    if (count.previousValue() == 0) {
                        // Position zero means no fetch of this call has completed yet, so the
                        // error is reported; an HttpException supplies its status code and
                        // message, and any other throwable reports code 0.
                        if (count.position == 0) {
                            if (e is HttpException) {
                                val code = e.code()
                                val message = e.message()
                                callback.onError(code, message)
                            } else {
                                callback.onError(0, e.message ?: "")
                            }
                        } else {
                            // Some other region already completed, so what it collected is
                            // delivered instead of failing the whole call.
                            callback.onMessages(data)
                        }
                    }
                }

                override fun onComplete() {
                    AppLogger.logDebug("getAllMessages", "onComplete()")
                    // The position is advanced before the check, so the completion that brings
                    // previousValue() to zero is the one that delivers data.
                    count.nextPosition()
                    if (count.previousValue() == 0) {
                        callback.onMessages(data)
                    }
                    // This runs on every completion, not just the last, so each region reports its
                    // own cursor. The text is set only by this region's full page, so a short page
                    // reports null (no more pages).
                    callback.onRegion(region, text)
                }

                override fun onSubscribe(d: Disposable) {
                }
            })
    }

    /**
     * Follows the same shared count and list scheme as fetchAllMessages, but with no paging and no
     * cursor report.
     */
    private fun fetchServiceProviders(
        param: MessageParam, region: Account.Region, count: Cursor2,
        data: MutableList<ServiceProviderInfo>, callback: MessageRepository.ServiceProvidersCallback
    ) {
        ApiClient.getService(region).getServiceProviders(param)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ServiceProviderInfos> {
                override fun onError(e: Throwable) {
                    if (count.previousValue() == 0) {
                        if (count.position == 0) {
                            if (e is HttpException) {
                                val code = e.code()
                                val message = e.message()
                                callback.onError(code, message)
                            } else {
                                callback.onError(0, e.message ?: "")
                            }
                        } else {
                            callback.onServiceProviders(data)
                        }
                    }
                }

                override fun onNext(serviceProviderInfos: ServiceProviderInfos) {
                    val list = serviceProviderInfos.serviceProviderInfos
                    // A response without a provider list adds nothing, yet still lets onComplete
                    // count this region as done.
                    data.addAll(list ?: emptyList())
                }

                override fun onComplete() {
                    // As with messages, the last region to complete, judged by previousValue(),
                    // hands over the combined list once.
                    count.nextPosition()
                    if (count.previousValue() == 0) {
                        callback.onServiceProviders(data)
                    }
                }

                override fun onSubscribe(c: Disposable) {
                }
            })
    }

    /**
     * Starts up to two page fetches, one for each region whose parameters are not empty, and each
     * passes on its own cursor token, so each region can page on its own.
     */
    override fun getLocalMessages(
        usParams: MessageParam?,
        euParams: MessageParam?,
        usToken: String?,
        euToken: String?,
        callback: MessageRepository.MessagesCallback
    ) {
        UiUtils.requireNonNullOr(usParams, euParams)
        // The count's value is the number of fetches this call will start; both regions are
        // counted before either fetch begins, so the total is in place before any observer can
        // read it.
        val count = Cursor2(0, 0) //Increment based
        val messages: MutableList<Message> = ArrayList<Message>()
        if (!MessageParam.isEmpty(usParams)) {
            count.value = count.value + 1
        }
        if (!MessageParam.isEmpty(euParams)) {
            count.value = count.value + 1
        }
        // If both parameter sets are empty, no fetch starts and the callback is never called.
        if (!MessageParam.isEmpty(usParams)) {
            fetchAllMessages(usParams, Account.Region.US, usToken, count, messages, callback)
        }
        if (!MessageParam.isEmpty(euParams)) {
            fetchAllMessages(euParams, Account.Region.EU, euToken, count, messages, callback)
        }
    }

    /**
     * Loads one message by id and parses the body as JSON into a Message; an empty body is
     * reported as the message-not-exist error rather than as a parse failure.
     */
    override fun getMessage(accountId: String, messageId: String, callback: MessageRepository.MessageCallback) {
        // Index 0 goes where deleteMessage takes the token and index 1 where it takes the device
        // id. The same order holds in every method here.
        val tokenAndDeviceId = ApiManager.getTokenAndDeviceIdFlowable(accountId).blockingFirst()
        // The callable only enqueues the request, so the Rx success branch logs once the call is
        // queued, and the message itself arrives later through BackgroundCallback.
        val disposable = Observable.fromCallable {
            ApiClient.getService(accountId).getMessage(tokenAndDeviceId[0], tokenAndDeviceId[1], accountId, messageId)
                .enqueue(object : BackgroundCallback<ResponseBody?>() {
                    override fun onResultOk(statusCode: Int, response: Response<*>?, body: ResponseBody?): Boolean {
                        try {
                            // A null body becomes an empty string, which the check below treats
                            // the same as an empty reply.
                            val responseBody = body?.string() ?: ""
                            if (TextUtils.isEmpty(responseBody)) {
                                callback.onError(EBException.ERROR_CODE_MESSAGE_NOT_EXIST_11322, ErrorMessages.getErrorMessage(EBLibUtils.application!!, EBException.ERROR_CODE_MESSAGE_NOT_EXIST_11322))
                            } else {
                                val message = GsonProvider.gson.fromJson(responseBody, Message::class.java)
                                callback.onMessage(message!!)
                            }
                        } catch (e: IOException) {
                            // An IOException from reading the body stream is reported as code 0
                            // with the generic message for that code.
                            callback.onError(0, ErrorMessages.getErrorMessage(EBLibUtils.application!!, 0))
                        }
                        return false
                    }

                    override fun onResultError(statusCode: Int, response: Response<*>?, resultError: ResultError?): Boolean {
                        // Missing error details fall back to code 0 and an empty description, the
                        // same defaults each enqueue callback in this class uses.
                        val code = resultError?.error?.code ?: 0
                        val description = resultError?.error?.message ?: ""
                        callback.onError(code, description)
                        return false
                    }

                    override fun onCallException(throwable: Throwable?, resultError: ResultError?): Boolean {
                        val description = resultError?.error?.message ?: ""
                        callback.onError(0, description)
                        return false
                    }
                })
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { Timber.d("Got results for getMessageDetail()") },
                { e -> e.printStackTrace() })
        // Holding the subscription here keeps it reachable for the repository's lifetime.
        disposable.addTo(disposables)
    }

    /**
     * Sends the operation string unchanged as a status update for one message; success carries no
     * data, so only onSuccess is called.
     */
    override fun performOperation(
        accountId: String,
        messageId: String,
        operation: String,
        callback: MessageRepository.OperationCallback
    ) {
        // blockingFirst blocks the calling thread until ApiManager emits the pair, so this and the
        // other single-account methods wait before their request is enqueued.
        val tokenAndDeviceId = ApiManager.getTokenAndDeviceIdFlowable(accountId).blockingFirst()
        ApiClient.getService(accountId)
            .updateMessageStatus(tokenAndDeviceId[0], tokenAndDeviceId[1], accountId, messageId, operation)
            .enqueue(object : BackgroundCallback<ResponseBody?>() {
                override fun onResultOk(statusCode: Int, response: Response<*>?, body: ResponseBody?): Boolean {
                    callback.onSuccess()
                    return false
                }

                override fun onResultError(statusCode: Int, response: Response<*>?, resultError: ResultError?): Boolean {
                    val code = resultError?.error?.code ?: 0
                    val description = resultError?.error?.message ?: ""
                    callback.onError(code, description)
                    return false
                }

                override fun onCallException(throwable: Throwable?, resultError: ResultError?): Boolean {
                    val description = resultError?.error?.message ?: ""
                    callback.onError(0, description)
                    return false
                }
            })
    }

    /**
     * Uploads the file at filePath rather than downloading it: the file becomes a multipart part
     * named image, with a plain-text part whose value is image, and the Image the server returns
     * is passed to onSuccess.
     */
    override fun downloadFile(accountId: String, filePath: String, callback: MessageRepository.FileCallback) {
        val tokenAndDeviceId = ApiManager.getTokenAndDeviceIdFlowable(accountId).blockingFirst()
        val file = File(filePath)

        // create RequestBody instance from file
        val requestFile : RequestBody = RequestBody.create(MediaType.parse("image/*"), file)

        // MultipartBody.Part is used to send also the actual file name
        val body: MultipartBody.Part = MultipartBody.Part.createFormData("image", file.name, requestFile)

        // add another part within the multipart request
        val description : RequestBody = RequestBody.create(MediaType.parse("text/plain"), "image")
        // Only index 0 of the pair goes to uploadImage; no device id is sent.
        ApiClient.getService(accountId).uploadImage(tokenAndDeviceId[0], accountId, body, description)
            .enqueue(object : BackgroundCallback<Image?>() {
                public override fun onResultOk(statusCode: Int, response: Response<*>?, image: Image?): Boolean {
                    callback.onSuccess(image!!)
                    return false
                }

                public override fun onResultError(statusCode: Int, response: Response<*>?, resultError: ResultError?): Boolean {
                    val code = resultError?.error?.code ?: 0
                    val description = resultError?.error?.message ?: ""
                    callback.onError(code, description)
                    return false
                }

                public override fun onCallException(throwable: Throwable?, resultError: ResultError?): Boolean {
                    val description = resultError?.error?.message ?: ""
                    callback.onError(0, description)
                    return false
                }
            })
    }

    /**
     * Unlike the other single-account calls, the caller supplies the token and device id, so
     * nothing blocks on ApiManager here.
     */
    override fun deleteMessage(
        token: String, deviceId: String, accountId: String,
        body: DeleteMessageParam, callback: MessageRepository.DeleteCallback
    ) {
        ApiClient.getService(accountId).deleteMessage(token, deviceId, accountId, body)
            .enqueue(object : BackgroundCallback<ResponseBody?>() {
                override fun onResultOk(statusCode: Int, response: Response<*>?, body: ResponseBody?): Boolean {
                    callback.onSuccess()
                    return false
                }

                override fun onResultError(statusCode: Int, response: Response<*>?, resultError: ResultError?): Boolean {
                    val code = resultError?.error?.code ?: 0
                    val description = resultError?.error?.message ?: ""
                    callback.onError(code, description)
                    return false
                }

                override fun onCallException(throwable: Throwable?, resultError: ResultError?): Boolean {
                    val description = resultError?.error?.message ?: ""
                    callback.onError(0, description)
                    return false
                }
            })
    }

    /**
     * Posts the reply and passes back the new reply id from the response body.
     */
    override fun sendReply(accountId: String, messageId: String, reply: Reply, callback: MessageRepository.ReplyCallback) {
        val tokenAndDeviceId: Array<String> = ApiManager.getTokenAndDeviceIdFlowable(accountId).blockingFirst()
        ApiClient.getService(accountId)
            .replyMessage(tokenAndDeviceId[0], tokenAndDeviceId[1], accountId, messageId, reply)
            .enqueue(object : BackgroundCallback<String?>() {
                public override fun onResultOk(statusCode: Int, response: Response<*>?, replyId: String?): Boolean {
                    // A missing id is passed on as an empty string, so callers cannot tell an
                    // empty id from a missing one.
                    callback.onSuccess(replyId ?: "")
                    return false
                }

                public override fun onResultError(statusCode: Int, response: Response<*>?, resultError: ResultError?): Boolean {
                    val code = resultError?.error?.code ?: 0
                    val description = resultError?.error?.message ?: ""
                    callback.onError(code, description)
                    return false
                }

                public override fun onCallException(throwable: Throwable?, resultError: ResultError?): Boolean {
                    val description = resultError?.error?.message ?: ""
                    callback.onError(0, description)
                    return false
                }
            })
    }

    /**
     * Uses the same counting and fan-out as getLocalMessages; the parameters are not nullable
     * here, but an empty set still skips its region, and two empty sets leave the callback
     * uncalled.
     */
    override fun getServiceProviders(
        messageParamUS: MessageParam,
        messageParamEU: MessageParam,
        callback: MessageRepository.ServiceProvidersCallback
    ) {
        val count = Cursor2(0, 0) //Increment based
        val data: MutableList<ServiceProviderInfo> = ArrayList<ServiceProviderInfo>()
        if (!MessageParam.isEmpty(messageParamUS)) {
            count.value = count.value + 1
        }
        if (!MessageParam.isEmpty(messageParamEU)) {
            count.value = count.value + 1
        }
        if (!MessageParam.isEmpty(messageParamUS)) {
            fetchServiceProviders(messageParamUS, Account.Region.US, count, data, callback)
        }
        if (!MessageParam.isEmpty(messageParamEU)) {
            fetchServiceProviders(messageParamEU, Account.Region.EU, count, data, callback)
        }
    }

    /**
     * Wraps the chosen option in a SurveyAnswerParam and sends it for the given survey on the
     * given message.
     */
    override fun submitSurvey(
        accountId: String, messageId: String, surveyId: String, so: SurveyOption,
        callback: MessageRepository.SurveyCallback
    ) {
        val tokenAndDeviceId: Array<String> = ApiManager.getTokenAndDeviceIdFlowable(accountId).blockingFirst()
        val answerParam = SurveyAnswerParam()
        answerParam.selectedOption = so
        ApiClient.getService(accountId).updateSurveyAnswer(tokenAndDeviceId[0], tokenAndDeviceId[1], accountId, messageId, surveyId, answerParam)
            .enqueue(object : BackgroundCallback<ResponseBody?>() {
                override fun onResultOk(statusCode: Int, response: Response<*>?, body: ResponseBody?): Boolean {
                    callback.onSuccess()
                    return false
                }

                override fun onResultError(statusCode: Int, response: Response<*>?, resultError: ResultError?): Boolean {
                    val code = resultError?.error?.code ?: 0
                    val description = resultError?.error?.message ?: ""
                    callback.onError(code, description)
                    return false
                }

                override fun onCallException(throwable: Throwable?, resultError: ResultError?): Boolean {
                    val description = resultError?.error?.message ?: ""
                    callback.onError(0, description)
                    return false
                }
            })
    }

    /**
     * Expects at least two entries: index 0 always goes to the US service and index 1 to the EU
     * service; fewer entries make the get(1) call throw.
     */
    override fun deleteMessages(
        messagesDeleteRequestInfos: Array<MessagesDeleteRequestInfo>,
        callback: MessageRepository.DeleteCallback
    ) {
        //Event Based
        val observables: MutableList<Observable<ResponseBody>> = ArrayList()
        // The US request is sent even when its own item list is empty; only the EU request is
        // skipped when it has no items.
        val observable: Observable<ResponseBody> =
            ApiClient.getService(Account.Region.US).deleteMessages(messagesDeleteRequestInfos.get(0))
        observables.add(observable)
        val messagesDeleteRequestInfo = messagesDeleteRequestInfos.get(1)
        // The safe call and isNullOrEmpty treat a missing entry at index 1, or a missing item
        // list, the same as an empty one.
        if (!messagesDeleteRequestInfo?.messageDeleteRequestItems.isNullOrEmpty()) {
            val observableEU: Observable<ResponseBody> =
                ApiClient.getService(Account.Region.EU).deleteMessages(messagesDeleteRequestInfos.get(1))
            observables.add(observableEU)
        }
        // Both deletes are subscribed at once, and the merged stream is neither stored nor
        // disposed, so it runs until the requests finish.
        Observable.merge(observables)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ResponseBody> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(responseBody: ResponseBody) {
                }

                // The merge ends at the first error, so a failure of either region's request is
                // passed on, and onComplete (success) comes only when every request succeeded.
                override fun onError(e: Throwable) {
                    //Event Based call
                    if (e is HttpException) {
                        val code = e.code()
                        val message = e.message()
                        callback.onError(code, message)
                    } else {
                        callback.onError(0, e.message ?: "")
                    }
                }

                override fun onComplete() {
                    callback.onSuccess()
                }
            })
    }

    companion object {
        /**
         * Kotlin's lazy is synchronized by default, so every caller shares one instance. That
         * instance also shares disposables.
         */
        val instance by lazy { MessageRepository2() }
    }
}
