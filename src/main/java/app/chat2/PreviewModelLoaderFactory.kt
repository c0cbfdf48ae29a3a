package app.chat2

import java.nio.ByteBuffer

class PreviewModelLoaderFactory : r.o_2<ContactsFragment, ByteBuffer> {

    /**
     * Returns a new loader on every call without consulting the argument.
     */
    override fun a(multiFactory: r.r_2): r.n_2<ContactsFragment, ByteBuffer> {
        return PreviewModelLoader()
    }
}
