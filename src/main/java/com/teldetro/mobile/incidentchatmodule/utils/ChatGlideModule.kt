/*
 * Registers Glide model loaders so that ChatMessage and PreviewModel objects can be loaded as
 * ByteBuffer data by the factories named here.
 */
package com.teldetro.mobile.incidentchatmodule.utils

import android.content.Context
import app.chat2.ChatImageLoaderFactory
import app.chat2.PreviewModel
import app.chat2.PreviewModelLoaderFactory
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.module.AppGlideModule
import com.teldetro.mobile.incidentchatmodule.model.db.ChatMessage
import java.nio.ByteBuffer

class ChatGlideModule : AppGlideModule() {
    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        // append places these loaders after any already registered for the same model and data
        // types.
        glide.registry.append(ChatMessage::class.java, ByteBuffer::class.java, ChatImageLoaderFactory())
        glide.registry.append(PreviewModel::class.java, ByteBuffer::class.java, PreviewModelLoaderFactory())
    }
}
