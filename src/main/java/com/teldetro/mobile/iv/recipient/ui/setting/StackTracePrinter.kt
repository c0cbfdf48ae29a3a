/*
 * Prints the stack trace of each throwable it receives to standard error.
 */
package com.teldetro.mobile.iv.recipient.ui.setting

object StackTracePrinter : (Throwable) -> Unit {
    override fun invoke(e: Throwable) = e.printStackTrace()
}
