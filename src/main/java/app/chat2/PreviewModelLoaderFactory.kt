/*
 * Glide factory that returns a new PreviewModelLoader on every build call for PreviewModel to
 * ByteBuffer loads; teardown releases nothing.
 */
package app.chat2

import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import java.nio.ByteBuffer

class PreviewModelLoaderFactory : ModelLoaderFactory<PreviewModel, ByteBuffer> {

    override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<PreviewModel, ByteBuffer> {
        return PreviewModelLoader()
    }

    override fun teardown() = Unit
}
