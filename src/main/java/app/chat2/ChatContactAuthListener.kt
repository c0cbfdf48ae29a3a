/*
 * Reacts to a user login by logging a timestamped notice and asking ChatContactSyncScheduler to
 * queue a chat contact sync; getModuleName reports ChatContactModule.
 */
package app.chat2

import logging.Logger
import app.network.AuthStateBase
import app.network.ServerEnvironments

class ChatContactAuthListener : AuthStateBase() {
    companion object

    private var tag = "ChatContactModule"

    override fun onLoggedIn(userToken: String, region: ServerEnvironments.Region, isUpperTaker: Boolean) {
        Logger.log(getCurrentTimeLabel() + ": Authenticated user changed")
        ChatContactSyncScheduler.scheduleSync()
    }

    override fun getModuleName(): String {
        return tag
    }
}
