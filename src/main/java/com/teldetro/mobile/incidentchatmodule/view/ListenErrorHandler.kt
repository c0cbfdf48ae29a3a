/*
 * Error callback for the conversation stream that logs one fixed message under VideoChatActivity's
 * class name.
 */
package com.teldetro.mobile.incidentchatmodule.view

import logging.Logger

object ListenErrorHandler : Function1<Throwable, Unit> {
    override fun invoke(error: Throwable) {
        Logger.error(
            VideoChatActivity::class.java.simpleName,
            "error in listen conversation"
        )
    }
}
