/*
 * Feeds chat image bytes to Glide. loadData runs loadBuffer on the RxJava io scheduler and hands
 * the result to Glide's callback on the Android main thread. loadBuffer decrypts the stored
 * attachment for the message id into memory, and falls back to the message's decoded preview when
 * decryption fails or the message is not downloaded. The subscription lives in one
 * CompositeDisposable, which cleanup and cancel both dispose.
 */
package app.chat2

import com.teldetro.mobile.incidentchatmodule.model.db.ChatMessage
import com.teldetro.mobile.util.EBLibUtils
import com.teldetro.mobile.util.FileCryptoUtils
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import java.io.ByteArrayOutputStream
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.data.DataFetcher
import java.nio.ByteBuffer

class ChatImageFetcher(private val message: ChatMessage): DataFetcher<ByteBuffer> {

    /**
     * Holds the pending load so that cleanup() and cancel() can dispose of it.
     */
    private val disposables = CompositeDisposable()

    override fun getDataClass(): Class<ByteBuffer> {
        return ByteBuffer::class.java
    }

    override fun cleanup() {
        // A disposed CompositeDisposable disposes anything added to it later, so after cleanup or
        // cancel a further loadData on this instance never delivers.
        disposables.dispose()
    }

    override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in ByteBuffer>) {
        disposables.add(Observable.fromCallable {
            loadBuffer()
        }.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(io.reactivex.functions.Consumer {
            // A null buffer surfaces as an error, and errors are logged and reported to the
            // callback as a load failure.
            if (it!=null) {
                callback.onDataReady(it)
            } else {
                callback.onLoadFailed(Exception("error in loading image."))
            }
        },
                io.reactivex.functions.Consumer {
                    timber.log.Timber.tag(ChatImageFetcher::class.java.simpleName).e("error in loading image.")
                    // Glide expects an Exception, so a Throwable that is not one is wrapped.
                    callback.onLoadFailed(it as? Exception ?: Exception(it))
                }))

    }

    override fun cancel() {
        disposables.dispose()
    }

    override fun getDataSource(): DataSource {
        return DataSource.LOCAL
    }

    // Decrypts the downloaded attachment; falls back to the decoded preview when unavailable
    fun loadBuffer() : ByteBuffer? {
       if (message.downloaded) {
           try {
               val byteArrayOutputStream = ByteArrayOutputStream()
               // A null application makes the !! throw, which lands in the catch and so also falls
               // back to the preview.
               val single = FileCryptoUtils.Instance.decryptFileName(EBLibUtils.application!!, message.id, byteArrayOutputStream)
               // The single's own value is ignored: map returns whatever the decryption wrote into
               // the stream, and blockingGet holds this io thread until it finishes.
               return ByteBuffer.wrap(single.subscribeOn(io.reactivex.schedulers.Schedulers.io()).map {
                   byteArrayOutputStream.toByteArray()
               }.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).blockingGet())
           } catch (ex: Exception) {
                    if (message.getDecodedPreview() !=null) {
                        return ByteBuffer.wrap(message.getDecodedPreview())
                    }
                    return null
                }
       } else {
           if (message.getDecodedPreview() !=null) {
               return ByteBuffer.wrap(message.getDecodedPreview())
           }
           return null
       }
    }
}
