package app.chat2

import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.signature.ObjectKey
import java.nio.ByteBuffer

class PreviewModelLoader : ModelLoader<PreviewModel, ByteBuffer> {

    override fun buildLoadData(model: PreviewModel, width: Int, height: Int, options: Options): ModelLoader.LoadData<ByteBuffer> {
        // The key is "b64" plus the message id, giving one key per message.
        return ModelLoader.LoadData(ObjectKey("b64${model.message.id}"), PreviewDataFetcher(model))
    }

    override fun handles(model: PreviewModel): Boolean {
        // Only messages that have a preview are handled.
        return model.message.preview != null
    }
}
