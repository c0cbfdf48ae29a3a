/*
 * Function object that always returns null when asked for a string.
 */
package com.teldetro.mobile.iv.recipient.ui.message.messagedetail

internal object NullStringProvider: () -> String? {
    override fun invoke(): String? = null
}
