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
    private val database = ChatRepository.getInstance(context)
    private val imagesDir = File(context.filesDir, "images")
    /**
     * Only DownloadJob instances may be passed to the executor, because this comparator casts
     * every queued Runnable to DownloadJob to order waiting jobs.
     */
    private val pendingQueue = PriorityBlockingQueue(20, Comparator(::compareByTimestamp))
    private val executor = ThreadPoolExecutor(
        1,
        maxOf(2, Runtime.getRuntime().availableProcessors()),
        2, TimeUnit.MINUTES, pendingQueue as PriorityBlockingQueue<Runnable>
    )

    /**
     * Ids of messages that have a live job. An id is removed only after a successful save or after
     * giving up, which lets the message be queued again.
     */
    private val enqueuedIds: MutableSet<String> = Collections.synchronizedSet(mutableSetOf<String>())
    private val disposables = CompositeDisposable()

    private fun downloadPendingAttachments() {
        database.clearMessages()

        disposables += database.getAllMessages().toObservable()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .flatMap { database.getAllMessages().toObservable() }
            .flatMapIterable { it }
            .filter { m ->
                m.attachmentID != null && m.attachmentID?.isBlank() == false &&
                    m.attachmentReady &&
                    m.attachmentErrorState != ChatMessage.ATTACHMENT_ERROR_STATE_FAILED_DOWNLOAD
            }
            .distinct { m -> m.id }
            .flatMap { m ->
                database.observeConversationById(m.conversationId!!)
                    .map { conversation -> conversation to m }
                    .toObservable()
                    .distinctUntilChanged()
            }
            .subscribe { (conversation, message) -> enqueue(conversation, message) }
    }

    private fun enqueue(conversation: Conversation, m: ChatMessage, priority: Boolean = false) {
        // A priority request skips the duplicate check, so retryMessage always schedules a new
        // job.
        if (enqueuedIds.add(m.id) || priority) {
            timber.log.Timber.tag("DraleRel").d("Enqueued " + m.id)
            executor.execute(DownloadJob(conversation, m))
        }
    }

    /**
     * fromCallable has no scheduler here, so the download runs on the executor thread. retry(2)
     * allows three attempts in total, with a 500 ms pause after each failure, before the message
     * is marked failed.
     */
    private fun startDownload(conversation: Conversation, m: ChatMessage): Disposable =
        Observable.fromCallable { downloadAttachment(m, conversation) }
            .doOnError { e ->
                timber.log.Timber.tag("DraleRel").e(e, "Got error. Going to retry " + m.id)
                Thread.sleep(500) }
            .retry(2)
            .onErrorResumeNext(Observable.fromCallable { giveUpOnMessage(m) })
            .subscribe()

    private fun giveUpOnMessage(m: ChatMessage) {
        // The failed state keeps the message out of the automatic filter until retryMessage resets
        // it.
        enqueuedIds -= m.id
        timber.log.Timber.tag("DraleRel").d("Giving up on " + m.id)
        m.attachmentInProgress = false
        m.attachmentErrorState = ChatMessage.ATTACHMENT_ERROR_STATE_FAILED_DOWNLOAD
        database.updateMessage(m)
    }

    private fun downloadAttachment(m: ChatMessage, conversation: Conversation) {
        timber.log.Timber.tag("DraleRel").d(
            "Processing " + m.id + " (must be false/true/!=2). == (" + m.downloaded + "/" + m.attachmentReady + "/"
                    + m.attachmentErrorState + "})...Sent locally ? " + m.attachmentSentLocally
        )
        if (!m.downloaded && m.attachmentReady && m.attachmentErrorState != ChatMessage.ATTACHMENT_ERROR_STATE_FAILED_DOWNLOAD) {
            m.attachmentInProgress = true
            database.updateMessage(m)

            // The token must belong to the conversation's account. If none matches, the !! throws
            // and the retry path takes over.
            val currentToken = AppConfig.getAuthenticatedUserTokens().find { it.accountId == conversation.accountId }
            m.attachmentID?.let { fileKey ->
                timber.log.Timber.tag("DraleRel").d("Executing API for " + m.id + " // File Key = " + fileKey)
                ChatApiClient(currentToken!!).api.getAttachment(conversation.id,
                        fileKey).execute().let { response ->
                    timber.log.Timber.tag("DraleRel").d("HTTP Resposne for " + m.id + " == " + response.code())
                    // With Retrofit, body() is null for an unsuccessful response. Only a 404 is
                    // marked as a permanent failure. On a retry after a 404, the check above sees
                    // the failed state on m and returns without throwing.
                    response.body()?.source()?.let { source ->
                        ByteArrayOutputStream().let { stream ->
                            stream.sink().buffer().apply {
                                writeAll(source)
                                close()
                            }
                            // The nonce is stored as Base64 without line breaks.
                            val nonce = Base64.decode(m.nonce, Base64.NO_WRAP)
                            timber.log.Timber.tag("DraleRel").d("Saving  " + m.id + ".")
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
                                    decrypted.toByteArray().let { decryptedBytes ->
                                        compressImage(decryptedBytes).inputStream().use { decryptedBytesCompressed ->
                                            val attachmentFile = getAttachmentFile(m)
                                            // If saving returns false, an exception is thrown and
                                            // the retry path takes over.
                                            if (FileCryptoUtils.Instance
                                                    .saveEncryptedFile(
                                                        decryptedBytesCompressed,
                                                        m.id,
                                                        attachmentFile
                                                    )
                                            ) {
                                                timber.log.Timber.tag("DraleRel").d("Saved  " + m.id + ".")
                                                m.downloaded = true
                                                m.attachmentInProgress = false
                                                database.updateMessage(m)
                                                enqueuedIds -= m.id
                                            } else throw Exception()
                                        }
                                    }
                                }
                            }
                        }
                    } ?: run {
                        timber.log.Timber.tag("DraleRel").d("Failed downloading. Resetting to progress false")
                        m.attachmentInProgress = false
                        if (response.code() == 404)
                            m.attachmentErrorState = ChatMessage.ATTACHMENT_ERROR_STATE_FAILED_DOWNLOAD
                        database.updateMessage(m)
                        throw Exception()
                    }
                }
            }
        }
    }

    // Scales the image down to fit the screen and re-encodes it as JPEG.
    private fun compressImage(decryptedBytes: ByteArray): ByteArray = run {
        val bitmap = BitmapFactory.decodeByteArray(decryptedBytes, 0, decryptedBytes.size)
        // getRealSize includes the system bars, so the bound is the full physical screen.
        val display = (EBLibUtils.application?.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
        val pt = Point()
        display.getRealSize(pt)
        // These are the bitmap's own dimensions, so minOf only ever scales down. For example, a
        // 4000x3000 image on a 1080x2340 screen becomes 1080x810, and a 3000x4000 image becomes
        // 1755x2340.
        val (maxX, maxY) = bitmap.width to bitmap.height

        bitmap.run {
            when {
                width > height -> {
                    // Landscape images are bounded by screen width only, and all others by screen
                    // height only.
                    val scaledWidth = minOf(maxX, pt.x)
                    Bitmap.createScaledBitmap(
                        this,
                        scaledWidth,
                        (scaledWidth * (height.toFloat() / width)).toInt(), true
                    )
                }
                else           -> {
                    val scaledHeight = minOf(pt.y, maxY)
                    Bitmap.createScaledBitmap(
                        this,
                        (scaledHeight * (width.toFloat() / height)).toInt(),
                        scaledHeight, true
                    )
                }
            }
        }.let { scaledBitmap ->
            ByteArrayOutputStream().apply {
                scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, this)
            }.toByteArray().also {
                bitmap.recycle()
                scaledBitmap.recycle()
            }
        }
    }

    /**
     * Hyphens in the message id become underscores in the file name.
     */
    fun getAttachmentFile(m: ChatMessage): File =
        File(imagesDir, m.id.replace("-", "_"))

    fun enqueueAttachment(m: ChatMessage) {
        // Moves the database work off the caller's thread.
        AsyncTask.execute { retryMessage(m) }
    }

    private fun retryMessage(m: ChatMessage) {
        // Nothing happens if the message has no conversation id or the conversation is not found.
        database.getConversation(m.conversationId ?: return)?.let { conversation ->
            m.attachmentInProgress = true
            m.attachmentErrorState = ChatMessage.ATTACHMENT_ERROR_STATE_NO_ERROR
            database.updateMessage(m)
            enqueue(conversation, m, true)
        }
    }

    fun initialize() {
        if (!imagesDir.exists()) {
            // mkdir creates only one level, and filesDir already exists.
            imagesDir.mkdir()
        }

        AsyncTask.execute { downloadPendingAttachments() }
    }

    private data class DownloadJob(
        private val conversation: Conversation,
        internal val chatMessage: ChatMessage
    ) : Runnable {
        /**
         * The returned Disposable is dropped, so the job cannot be cancelled from here.
         */
        override fun run() = startDownload(conversation, chatMessage).let { Unit }
    }

    private val context: Context
        get() = EBLibUtils.application!!

    // Orders jobs by descending message timestamp, so newer messages are downloaded first.
    private fun compareByTimestamp(a: DownloadJob, b: DownloadJob): Int {
        // For example, timestamps 100 and 200 compare so that 200 runs first. A null timestamp on
        // b makes the jobs equal, and a null on a counts as 0.
        return b.chatMessage.timeStamp?.compareTo(a.chatMessage.timeStamp ?: 0L) ?: 0
    }
}
