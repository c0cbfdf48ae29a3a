/*
 * Maps a ChatMessage to a ChatImageFetcher keyed by the message id, so Glide caches every load of
 * one id as one image; handles refuses messages not yet downloaded.
 */
package app.chat2

import com.teldetro.mobile.incidentchatmodule.model.db.ChatMessage
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.signature.ObjectKey
import java.nio.ByteBuffer

class ChatImageModelLoader : ModelLoader<ChatMessage, ByteBuffer> {
    override fun buildLoadData(model: ChatMessage, width: Int, height: Int, options: Options): ModelLoader.LoadData<ByteBuffer>? {
        return ModelLoader.LoadData(ObjectKey(model.id), ChatImageFetcher(model))
    }

    override fun handles(model: ChatMessage): Boolean {
        return model.downloaded
    }
}
