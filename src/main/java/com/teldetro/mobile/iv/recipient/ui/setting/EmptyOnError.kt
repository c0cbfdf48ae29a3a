package com.teldetro.mobile.iv.recipient.ui.setting

import io.reactivex.rxjava3.core.Flowable
import com.teldetro.mobile.model.AccountSafetySettings
import ia.a_2

/**
 * Any error in the settings stream is replaced by Flowable.l() here.
 */
object EmptyOnError : (Throwable) -> a_2<out AccountSafetySettings> {
    override fun invoke(error: Throwable): a_2<out AccountSafetySettings> = Flowable.l()
}
