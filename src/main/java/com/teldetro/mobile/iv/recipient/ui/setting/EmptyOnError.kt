package com.teldetro.mobile.iv.recipient.ui.setting

import io.reactivex.rxjava3.core.Flowable
import com.teldetro.mobile.model.AccountSafetySettings
import org.reactivestreams.Publisher

/**
 * Any error in the settings stream is replaced by Flowable.empty() here.
 */
object EmptyOnError : (Throwable) -> Publisher<out AccountSafetySettings> {
    override fun invoke(error: Throwable): Publisher<out AccountSafetySettings> = Flowable.empty()
}
