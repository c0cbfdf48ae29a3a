/*
 * Glide fetcher that wraps a PreviewModel's decoded preview bytes in a ByteBuffer, decoding on the
 * RxJava io scheduler and calling back on the Android main thread. Each load's subscription goes
 * into one CompositeDisposable, which cancel and cleanup dispose.
 */
package app.chat2

import logging.Logger
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.data.DataFetcher
import java.nio.ByteBuffer

class PreviewDataFetcher(private val image: PreviewModel) : DataFetcher<ByteBuffer> {

    private val disposables = io.reactivex.disposables.CompositeDisposable()

    override fun getDataClass(): Class<ByteBuffer> {
        return ByteBuffer::class.java
    }

    override fun cleanup() {
        // A disposed CompositeDisposable disposes anything added later at once, so a loadData
        // after cleanup or cancel never calls back.
        disposables.dispose()
    }

    override fun cancel() {
        disposables.dispose()
    }

    override fun getDataSource(): DataSource {
        return DataSource.LOCAL
    }

    override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in ByteBuffer>) {
        // If getDecodedPreview returns null, RxJava 2's fromCallable signals a
        // NullPointerException, so the error branch reports onLoadFailed.
        disposables.add(io.reactivex.Observable.fromCallable({
            getPreviewBuffer()
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe({ byteBuffer ->
                    byteBuffer?.let {
                        callback.onDataReady(byteBuffer)
                    }
                }, {
                    Logger.logError(PreviewDataFetcher::class.java.simpleName, "error in loading image");
                    callback.onLoadFailed(if (it is Exception) it else Exception(it))
                }))
    }

    fun getPreviewBuffer(): ByteBuffer? {
        return image.message.getDecodedPreview()?.let {
            ByteBuffer.wrap(it)
        }
    }
}
