package com.teldetro.mobile.iv.recipient.ui.setting

import com.teldetro.mobile.model.AccountSafetySettings
import ia.a_2
import n7.d_2

/**
 * Any error in the settings stream is replaced by d_2.l() here.
 */
object EmptyOnError : (Throwable) -> a_2<out AccountSafetySettings> {
    override fun invoke(error: Throwable): a_2<out AccountSafetySettings> = d_2.l()
}
