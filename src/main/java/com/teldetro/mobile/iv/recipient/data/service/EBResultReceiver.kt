/*
 * Forwards each result to a listener held only weakly, so the receiver never keeps it alive.
 * Results arriving after the listener is cleared, nulled or collected are dropped.
 */
package com.teldetro.mobile.iv.recipient.data.service

import android.os.Bundle
import android.os.Handler
import android.os.ResultReceiver
import java.lang.ref.WeakReference

class EBResultReceiver(handler: Handler) : ResultReceiver(handler) {

    private var listener: WeakReference<Listener>? = null

    fun setListener(newListener: Listener?) {
        listener = newListener?.let { WeakReference(it) }
    }

    override fun onReceiveResult(resultCode: Int, resultData: Bundle) {
        listener?.get()?.onReceiveResult(resultCode, resultData)
    }

    interface Listener {
        fun onReceiveResult(resultCode: Int, resultData: Bundle)
    }
}
