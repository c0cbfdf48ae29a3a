package app.chat2

import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.signature.ObjectKey
import java.nio.ByteBuffer

class PreviewModelLoader : ModelLoader<PreviewModel, ByteBuffer> {

    override fun buildLoadData(model: PreviewModel, width: Int, height: Int, options: Options): ModelLoader.LoadData<ByteBuffer> {
        // The key is "b64" plus the contact id, giving one key per contact.
        return ModelLoader.LoadData(ObjectKey("b64${model.contact.id}"), PreviewDataFetcher(model))
    }

    override fun handles(model: PreviewModel): Boolean {
        // Only contacts that have a preview are handled.
        return model.contact.preview != null
    }
}
