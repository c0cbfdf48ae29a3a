package app.chat2

import java.nio.ByteBuffer

class PreviewModelLoader : r.n_2<ContactsFragment, ByteBuffer> {

    override fun b(model: ContactsFragment, width: Int, height: Int, options: j.h_2): r.n_2.a_2<ByteBuffer> {
        // The key is "b64" plus the contact id, giving one key per contact.
        return r.n_2.a_2(g0.b_2("b64${model.contact.id}"), PreviewDataFetcher(model))
    }

    override fun a(model: ContactsFragment): Boolean {
        // Only contacts that have a preview are handled.
        return model.contact.preview != null
    }
}
