package app.chat

import com.google.gson.annotations.SerializedName

/**
 * Request object to add contact IDs to a chat
 *
 * @property contactIds IDs of the contacts to add to the chat
 */
data class AddContactsToChatRequest(@SerializedName("contactsToAdd") val contactIds: List<String>)
