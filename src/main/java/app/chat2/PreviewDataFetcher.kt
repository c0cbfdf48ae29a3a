package app.chat2

import logging.Logger
import java.nio.ByteBuffer

/**
 * Supplies a contact's decoded preview bytes, loaded on a background scheduler.
 */
class PreviewDataFetcher(private val image: ContactsFragment) : k.d_2<ByteBuffer> {

    private val disposables = io.reactivex.disposables.CompositeDisposable()

    override fun a(): Class<ByteBuffer> {
        return ByteBuffer::class.java
    }

    override fun b() {
        disposables.dispose()
    }

    override fun cancel() {
        disposables.dispose()
    }

    override fun e(): j.a_2 {
        return j.a_2.LOCAL
    }

    override fun c(priority: g.i_2, callback: k.d_2.a_2<in ByteBuffer>) {
        disposables.b(io.reactivex.Observable.fromCallable({
            getPreviewBuffer()
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe({ byteBuffer ->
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
