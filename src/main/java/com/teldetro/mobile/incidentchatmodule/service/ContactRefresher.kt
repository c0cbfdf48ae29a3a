/*
 * Stateless function object that hands a joined conversation to ChatManager.joinConversation and
 * returns its stream, for use in a flatMap-style chain.
 */
package com.teldetro.mobile.incidentchatmodule.service

import io.reactivex.ObservableSource

internal object ContactRefresher : (ChatManager.JoinedConversation) -> ObservableSource<out ChatManager.JoinedConversation> {
    override fun invoke(joined: ChatManager.JoinedConversation): ObservableSource<out ChatManager.JoinedConversation> {
        return ChatManager.joinConversation(joined)
    }
}
