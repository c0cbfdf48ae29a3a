package app.chat2

import com.teldetro.mobile.incidentchatmodule.model.db.ChatMessage
import g0.b_2
import j.h_2
import r.n_2
import java.nio.ByteBuffer

class ChatImageModelLoader : n_2<ChatMessage, ByteBuffer> {
    override fun b(model: ChatMessage, width: Int, height: Int, options: h_2): n_2.a_2<ByteBuffer>? {
        // The cache key is the message id.
        return n_2.a_2(b_2(model.id), ChatImageFetcher(model))
    }

    /**
     * Only downloaded messages are handled by this loader.
     */
    override fun a(model: ChatMessage): Boolean {
        return model.downloaded
    }
}
