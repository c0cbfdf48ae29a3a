package app.chat2

import com.teldetro.mobile.incidentchatmodule.model.db.ChatMessage
import com.teldetro.mobile.util.FileCryptoUtils
import n7.k_2
import q7.b_2
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer

class ChatImageFetcher(private val message: ChatMessage): k.d_2<ByteBuffer> {

    /**
     * Holds the pending load so that b() and cancel() can dispose of it.
     */
    private val disposables = b_2()

    override fun a(): Class<ByteBuffer> {
        return ByteBuffer::class.java
    }

    override fun b() {
        disposables.d()
    }

    override fun c(priority: g.i_2, callback: k.d_2.a_2<in ByteBuffer>) {
        disposables.b(k_2.N {
            loadBuffer()
        }.j0(k8.a_2.c()).U(p7.a_2.a()).g0(s7.d_2 {
            // A null buffer never reaches the callback, and errors are only logged, so the
            // callback is not called in either case.
            if (it!=null) {
                callback.f(it)
            }
        },
                s7.d_2 {
                    pa.a_2.e(ChatImageFetcher::class.java.simpleName,"error in loading image.")
                }))

    }

    override fun cancel() {
        disposables.d()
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
               return ByteBuffer.wrap(single.m(k8.a_2.c()).h {
                   byteArrayOutputStream.toByteArray()
               }.i(p7.a_2.a()).c())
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
