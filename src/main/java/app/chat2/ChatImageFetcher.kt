package app.chat2

import com.teldetro.mobile.incidentchatmodule.model.db.ChatMessage
import com.teldetro.mobile.util.FileCryptoUtils
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer

class ChatImageFetcher(private val message: ChatMessage): k.d_2<ByteBuffer> {

    /**
     * Holds the pending load so that b() and cancel() can dispose of it.
     */
    private val disposables = CompositeDisposable()

    override fun a(): Class<ByteBuffer> {
        return ByteBuffer::class.java
    }

    override fun b() {
        disposables.dispose()
    }

    override fun c(priority: g.i_2, callback: k.d_2.a_2<in ByteBuffer>) {
        disposables.b(Observable.fromCallable {
            loadBuffer()
        }.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(io.reactivex.functions.Consumer {
            // A null buffer never reaches the callback, and errors are only logged, so the
            // callback is not called in either case.
            if (it!=null) {
                callback.f(it)
            }
        },
                io.reactivex.functions.Consumer {
                    timber.log.Timber.tag(ChatImageFetcher::class.java.simpleName).e("error in loading image.")
                }))

    }

    override fun cancel() {
        disposables.dispose()
    }

    override fun e(): j.a_2 {
        return j.a_2.LOCAL
    }

    // Decrypts the downloaded attachment; falls back to the decoded preview when unavailable
    fun loadBuffer() : ByteBuffer? {
       if (message.downloaded) {
           try {
               val byteArrayOutputStream = ByteArrayOutputStream()
               val single = FileCryptoUtils.getInstance().getDecryptedFile(message.id, byteArrayOutputStream)
               return ByteBuffer.wrap(single.m(io.reactivex.schedulers.Schedulers.io()).h {
                   byteArrayOutputStream.toByteArray()
               }.i(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).c())
           } catch (ex: Exception) {
                    if (message.decodedPreview !=null) {
                        return ByteBuffer.wrap(message.decodedPreview)
                    }
                    return null
                }
       } else {
           if (message.decodedPreview !=null) {
               return ByteBuffer.wrap(message.decodedPreview)
           }
           return null
       }
    }
}
