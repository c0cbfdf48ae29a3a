/*
 * Error callback for the active-call stream that logs one fixed message under VideoChatActivity's
 * class name.
 */
package com.teldetro.mobile.incidentchatmodule.view

import logging.Logger

object ActiveCallErrorHandler : Function1<Throwable, Unit> {
    override fun invoke(error: Throwable) {
        Logger.error(
            VideoChatActivity::class.java.simpleName,
            "error in getting active call"
        )
    }
}
