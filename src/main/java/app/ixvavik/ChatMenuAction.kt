/*
 * Lists the two actions a chat menu can trigger.
 */
package app.ixvavik

enum class ChatMenuAction {
    NEW_CHAT,
    ADD_CONTACTS
}
