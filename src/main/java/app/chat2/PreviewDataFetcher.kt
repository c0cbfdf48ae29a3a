package app.chat2

import logging.Logger
import java.nio.ByteBuffer

/**
 * Supplies a contact's decoded preview bytes, loaded on a background scheduler.
 */
class PreviewDataFetcher(private val image: ContactsFragment) : k.d_2<ByteBuffer> {

    private val disposables = q7.b_2()

    override fun a(): Class<ByteBuffer> {
        return ByteBuffer::class.java
    }

    override fun b() {
        disposables.d()
    }

    override fun cancel() {
        disposables.d()
    }

    override fun e(): j.a_2 {
        return j.a_2.LOCAL
    }

    override fun c(priority: g.i_2, callback: k.d_2.a_2<in ByteBuffer>) {
        disposables.b(n7.k_2.N({
            getPreviewBuffer()
        }).j0(k8.a_2.c())
                .U(p7.a_2.a())
                .g0({ byteBuffer ->
                    byteBuffer?.let {
                        callback.f(byteBuffer)
                    }
                }, {
                    Logger.logError(PreviewDataFetcher::class.java.simpleName, "error in loading image");
                }))
    }

    fun getPreviewBuffer(): ByteBuffer? {
        return image.contact.decodedPreview?.let {
            // wrap shares the preview array rather than copying it.
            ByteBuffer.wrap(it)
        }
    }
}
