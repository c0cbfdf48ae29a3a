/*
 * Registers chat message loading with Glide: each build call returns a fresh ChatImageModelLoader
 * without using multiFactory, and teardown has no state to release.
 */
package app.chat2

import com.teldetro.mobile.incidentchatmodule.model.db.ChatMessage
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import java.nio.ByteBuffer

class ChatImageLoaderFactory : ModelLoaderFactory<ChatMessage, ByteBuffer> {
    override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<ChatMessage, ByteBuffer> {
        return ChatImageModelLoader()
    }

    override fun teardown() = Unit
}
