package app.chat2

import com.teldetro.mobile.incidentchatmodule.model.db.ChatMessage
import r.n_2
import r.o_2
import r.r_2
import java.nio.ByteBuffer

class ChatImageLoaderFactory : o_2<ChatMessage, ByteBuffer> {
    /**
     * Each call returns a new ChatImageModelLoader, which has no fields.
     */
    override fun a(multiFactory: r_2): n_2<ChatMessage, ByteBuffer> {
        return ChatImageModelLoader()
    }
}
