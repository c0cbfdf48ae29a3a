/*
 * Callbacks a chat list raises for selection, per-chat actions and deletion, each keyed by chat
 * id.
 */
package app.chat.tab

import android.view.View

interface ChatActionListener {

    fun onChatSelected(chatId: String)

    fun onChatAction(chatId: String, actionView: View)

    fun onChatDeleted(chatId: String)
}
