package app.network

import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataReactiveStreams
import io.reactivex.BackpressureStrategy
import io.reactivex.Observable

/**
 * Convert a RxJava Observable to LiveData with a specified back pressure strategy.
 *
 * @param backPressureStrategy Back pressure strategy.
 * @return A new created LiveData.
 */
fun <T> Observable<T>.toLiveData(backPressureStrategy: BackpressureStrategy): LiveData<T> {
    // Observable has no backpressure, so it becomes a Flowable first; the strategy decides what
    // happens when emissions outpace the LiveData observer.
    return LiveDataReactiveStreams.fromPublisher<T>(toFlowable(backPressureStrategy))
}
