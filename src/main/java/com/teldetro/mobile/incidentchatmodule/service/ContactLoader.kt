/*
 * Ignores its Unit argument and returns ChatManager.loadConversation for the token and
 * conversation captured at construction, so it can follow a step that emits Unit.
 */
package com.teldetro.mobile.incidentchatmodule.service

import app.network.UserTokenInfo
import com.teldetro.mobile.incidentchatmodule.model.db.Conversation
import io.reactivex.ObservableSource

internal class ContactLoader(private val token: UserTokenInfo, private val conversation: Conversation) : (Unit) -> ObservableSource<out ChatManager.JoinedConversation> {
    override fun invoke(unit: Unit): ObservableSource<out ChatManager.JoinedConversation> {
        return ChatManager.loadConversation(token, conversation)
    }
}
