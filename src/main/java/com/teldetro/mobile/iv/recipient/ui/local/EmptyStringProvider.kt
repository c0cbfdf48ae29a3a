/*
 * Supplies an empty string whenever it is invoked as a function.
 */
package com.teldetro.mobile.iv.recipient.ui.local

object EmptyStringProvider : () -> String {
    override fun invoke(): String = ""
}
