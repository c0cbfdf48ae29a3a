package app.resource

import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * Holds the subscriptions of a safety screen (SOS, panic) for as long as its view model lives;
 * release disposes them all.
 */
class ResourceHolder {
    val disposables = CompositeDisposable()

    fun release() {
        disposables.dispose()
    }
}
