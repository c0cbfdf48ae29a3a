package app.chat2

import com.teldetro.mobile.incidentchatmodule.model.db.ChatMessage

/**
 * The Glide model for the small preview image an attachment message carries (Base64 in
 * ChatMessage.preview), shown until the full attachment is downloaded. ChatGlideModule registers
 * PreviewModelLoaderFactory for it.
 */
data class PreviewModel(val message: ChatMessage)
