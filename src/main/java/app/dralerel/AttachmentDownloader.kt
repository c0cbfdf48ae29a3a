/*
 * Downloads each chat attachment, decrypts it with its conversation's symmetric key and the
 * message's nonce, scales it to the screen, re-encodes it as JPEG and saves it through
 * FileCryptoUtils into the images directory. initialize must run first: it creates that directory
 * and starts a background scan of stored messages that enqueues every eligible one. Jobs run on a
 * priority executor, newest message first, and enqueuedIds keeps an id from being queued twice.
 * Each job retries the download, and a message that still fails is marked as a failed download.
 * enqueueAttachment clears that mark and forces a new job.
 */
package app.dralerel

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Point
import android.os.AsyncTask
import android.util.Base64
import android.view.WindowManager
import app.crypto.StreamCrypto
import app.network.AppConfig
import com.teldetro.mobile.incidentchatmodule.db.ChatRepository
import com.teldetro.mobile.incidentchatmodule.model.db.ChatMessage
import com.teldetro.mobile.incidentchatmodule.model.db.Conversation
import com.teldetro.mobile.incidentchatmodule.net.ChatApiClient
import com.teldetro.mobile.util.EBLibUtils
import com.teldetro.mobile.util.FileCryptoUtils
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers
import okio.buffer
import okio.sink
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.Collections
import java.util.concurrent.PriorityBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * <h2>AttachmentDownloader</h2>
 * Downloads all chat attachments.
 **/
object AttachmentDownloader {
    /**
     * The context it reads is a getter with no backing field, so it works here even though it is
     * declared later. EBLibUtils.application must be set before this object is first touched.
     */
    private val database = ChatRepository.getInstance(context)
    private val imagesDir = File(context.filesDir, "images")
    private val pendingQueue = PriorityBlockingQueue(20, Comparator(::compareByTimestamp))
    /**
     * Jobs go to the PriorityBlockingQueue ordered by compareByTimestamp. That queue is unbounded
     * and never refuses an offer, and ThreadPoolExecutor only adds threads beyond the single core
     * thread when an offer is refused. In practice jobs run one at a time.
     */
    private val executor = ThreadPoolExecutor(
        1,
        maxOf(2, Runtime.getRuntime().availableProcessors()),
        2, TimeUnit.MINUTES, pendingQueue as PriorityBlockingQueue<Runnable>
    )

    /**
     * Ids of messages with a job queued or running. It is synchronized because ids are added from
     * the Rx io thread and removed on executor workers.
     */
    private val enqueuedIds: MutableSet<String> = Collections.synchronizedSet(mutableSetOf<String>())
    private val disposables = CompositeDisposable()

    /**
     * Clears the in-progress state in the repository, then builds the stream of messages to
     * enqueue. The subscription is kept in disposables.
     */
    private fun downloadPendingAttachments() {
        database.clearAttachmentInProgress()

        disposables += database.getAllMessages().toObservable()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .flatMap { database.getAllMessages().toObservable() }
            .flatMapIterable { it }
            .filter { message ->
                message.attachmentID != null && message.attachmentID?.isBlank() == false &&
                    message.attachmentReady &&
                    message.attachmentErrorState != ChatMessage.ATTACHMENT_ERROR_STATE_FAILED_DOWNLOAD
            }
            .distinct { message -> message.id }
            .flatMap { message ->
                database.observeConversationById(message.conversationId!!)
                    .map { conversation -> conversation to message }
                    .toObservable()
                    .distinctUntilChanged()
            }
            .subscribe { (conversation, message) -> enqueue(conversation, message) }
    }

    /**
     * A priority call bypasses the duplicate check, but still records the id because add runs
     * first. Example: a second normal call for id "m1" is dropped, while retryMessage's call for
     * "m1" still submits a job.
     */
    private fun enqueue(conversation: Conversation, message: ChatMessage, priority: Boolean = false) {
        if (enqueuedIds.add(message.id) || priority) {
            timber.log.Timber.tag("DraleRel").d("Enqueued " + message.id)
            executor.execute(DownloadJob(conversation, message))
        }
    }

    /**
     * Subscription is synchronous, so the whole download, its retries and its sleeps run on the
     * executor thread that called it. retry(2) allows three attempts in all.
     */
    private fun startDownload(conversation: Conversation, message: ChatMessage): Disposable =
        Observable.fromCallable { downloadAttachment(message, conversation) }
            .doOnError { e ->
                timber.log.Timber.tag("DraleRel").e(e, "Got error. Going to retry " + message.id)
                // Runs after every failed attempt, the third included. Three failures wait 1.5 s
                // in total before giveUpOnMessage runs.
                Thread.sleep(500) }
            .retry(2)
            .onErrorResumeNext(Observable.fromCallable { giveUpOnMessage(message) })
            .subscribe()

    /**
     * Removing the id lets a later enqueue add it again. The failed state keeps the message out of
     * the pending filter and out of downloadAttachment's check.
     */
    private fun giveUpOnMessage(message: ChatMessage) {
        enqueuedIds -= message.id
        timber.log.Timber.tag("DraleRel").d("Giving up on " + message.id)
        message.attachmentInProgress = false
        message.attachmentErrorState = ChatMessage.ATTACHMENT_ERROR_STATE_FAILED_DOWNLOAD
        database.updateMessage(message)
    }

    private fun downloadAttachment(message: ChatMessage, conversation: Conversation) {
        timber.log.Timber.tag("DraleRel").d(
            "Processing " + message.id + " (must be false/true/!=2). == (" + message.downloaded + "/" + message.attachmentReady + "/"
                    + message.attachmentErrorState + "})...Sent locally ? " + message.attachmentSentLocally
        )
        // The same conditions as the pending filter, plus not yet downloaded. A message that fails
        // them returns without throwing, which startDownload treats as success.
        if (!message.downloaded && message.attachmentReady && message.attachmentErrorState != ChatMessage.ATTACHMENT_ERROR_STATE_FAILED_DOWNLOAD) {
            message.attachmentInProgress = true
            database.updateMessage(message)

            // Picks the stored token for the conversation's account. If none matches, the !! below
            // throws and the attempt counts as a failure.
            val currentToken = AppConfig.getAuthenticatedUserTokens().find { it.accountId == conversation.accountId }
            message.attachmentID?.let { fileKey ->
                timber.log.Timber.tag("DraleRel").d("Executing API for " + message.id + " // File Key = " + fileKey)
                ChatApiClient(currentToken!!).api.getAttachment(conversation.id,
                        fileKey).execute().let { response ->
                    timber.log.Timber.tag("DraleRel").d("HTTP Resposne for " + message.id + " == " + response.code())
                    // With Retrofit, body() is null for an unsuccessful response. Only a 404 is
                    // marked as a permanent failure. On a retry after a 404, the check above sees
                    // the failed state on message and returns without throwing.
                    response.body()?.source()?.let { source ->
                        ByteArrayOutputStream().let { stream ->
                            stream.sink().buffer().apply {
                                // Drains the whole response into memory. close flushes the
                                // buffered sink so that toByteArray sees every byte.
                                writeAll(source)
                                close()
                            }
                            val nonce = Base64.decode(message.nonce, Base64.NO_WRAP)
                            timber.log.Timber.tag("DraleRel").d("Saving  " + message.id + ".")
                            stream.toByteArray().inputStream().use { input ->
                                ByteArrayOutputStream().let { decrypted ->
                                    StreamCrypto.process(
                                        input,
                                        decrypted,
                                        conversation.symmetricKey,
                                        nonce,
                                        true,
                                        10 * 1024 * 1024
                                    )
                                    // The decrypted bytes are assumed to be an image, since
                                    // compressImage decodes them as a bitmap.
                                    decrypted.toByteArray().let { decryptedBytes ->
                                        compressImage(decryptedBytes).inputStream().use { decryptedBytesCompressed ->
                                            val attachmentFile = getAttachmentFile(message)
                                            // If saving returns false, an exception is thrown and
                                            // the retry path takes over.
                                            if (FileCryptoUtils.Instance
                                                    .saveEncryptedFile(
                                                        decryptedBytesCompressed,
                                                        message.id,
                                                        attachmentFile
                                                    )
                                            ) {
                                                // On success the id leaves enqueuedIds, so the
                                                // message can be queued again later.
                                                timber.log.Timber.tag("DraleRel").d("Saved  " + message.id + ".")
                                                message.downloaded = true
                                                message.attachmentInProgress = false
                                                database.updateMessage(message)
                                                enqueuedIds -= message.id
                                            } else throw Exception()
                                        }
                                    }
                                }
                            }
                        }
                    } ?: run {
                        timber.log.Timber.tag("DraleRel").d("Failed downloading. Resetting to progress false")
                        message.attachmentInProgress = false
                        // Only a 404 is marked permanent. Any other code leaves the state
                        // unchanged, so the thrown exception sends the message back through the
                        // retries.
                        if (response.code() == 404)
                            message.attachmentErrorState = ChatMessage.ATTACHMENT_ERROR_STATE_FAILED_DOWNLOAD
                        database.updateMessage(message)
                        throw Exception()
                    }
                }
            }
        }
    }

    // Scales the image down to fit the screen and re-encodes it as JPEG.
    private fun compressImage(decryptedBytes: ByteArray): ByteArray = run {
        // decodeByteArray returns null for bytes that are not an image. Reading width then throws,
        // and startDownload counts that as a failed attempt.
        val bitmap = BitmapFactory.decodeByteArray(decryptedBytes, 0, decryptedBytes.size)
        val display = (EBLibUtils.application?.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
        val screenSize = Point()
        display.getRealSize(screenSize)
        val (imageWidth, imageHeight) = bitmap.width to bitmap.height

        bitmap.run {
            when {
                // Example with a 1080×2340 screen: a 4000×3000 image becomes 1080×810, while a
                // 3000×4000 image takes the else branch and becomes 1755×2340. Images smaller than
                // the screen keep their size.
                width > height -> {
                    val scaledWidth = minOf(imageWidth, screenSize.x)
                    Bitmap.createScaledBitmap(
                        this,
                        scaledWidth,
                        (scaledWidth * (height.toFloat() / width)).toInt(), true
                    )
                }
                else           -> {
                    val scaledHeight = minOf(screenSize.y, imageHeight)
                    Bitmap.createScaledBitmap(
                        this,
                        (scaledHeight * (width.toFloat() / height)).toInt(),
                        scaledHeight, true
                    )
                }
            }
        }.let { scaledBitmap ->
            ByteArrayOutputStream().apply {
                // Quality 100 at the reduced size. The output is always JPEG, whatever format the
                // input had.
                scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, this)
            }.toByteArray().also {
                bitmap.recycle()
                scaledBitmap.recycle()
            }
        }
    }

    /**
     * Names the file after the message id with dashes turned into underscores, for example "a-b-c"
     * becomes "a_b_c".
     */
    fun getAttachmentFile(message: ChatMessage): File =
        File(imagesDir, message.id.replace("-", "_"))

    fun enqueueAttachment(message: ChatMessage) {
        // Runs the retry off the calling thread, because it reads and writes the repository.
        AsyncTask.execute { retryMessage(message) }
    }

    private fun retryMessage(message: ChatMessage) {
        // Returns without doing anything when the message has no conversation id or no stored
        // conversation.
        database.getConversation(message.conversationId ?: return)?.let { conversation ->
            message.attachmentInProgress = true
            // Resetting the error state lets downloadAttachment's check pass again. An already
            // downloaded message is still skipped there.
            message.attachmentErrorState = ChatMessage.ATTACHMENT_ERROR_STATE_NO_ERROR
            database.updateMessage(message)
            enqueue(conversation, message, true)
        }
    }

    fun initialize() {
        if (!imagesDir.exists()) {
            // mkdir creates only the last directory, which is enough because filesDir already
            // exists.
            imagesDir.mkdir()
        }

        AsyncTask.execute { downloadPendingAttachments() }
    }

    private data class DownloadJob(
        private val conversation: Conversation,
        internal val chatMessage: ChatMessage
    ) : Runnable {
        /**
         * Because startDownload finishes synchronously, run returns only after the download ends,
         * and the Disposable is dropped.
         */
        override fun run() = startDownload(conversation, chatMessage).let { Unit }
    }

    private val context: Context
        get() = EBLibUtils.application!!

    // Orders jobs by descending message timestamp, so newer messages are downloaded first.
    private fun compareByTimestamp(a: DownloadJob, b: DownloadJob): Int {
        // A null timestamp on b makes the two jobs compare as equal, while a null on a counts as
        // 0. Example: a=100, b=200 gives 1, so b runs first.
        return b.chatMessage.timeStamp?.compareTo(a.chatMessage.timeStamp ?: 0L) ?: 0
    }
}
