/*
 * Decodes a file into a bitmap on the thread that runs it, then posts the result to the handler,
 * so the callback runs on the handler's thread.
 */
package app.event.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import com.teldetro.mobile.util.file.CBImageCallback
import java.io.File

internal class BitmapFileTask(
    private val file: File,
    private val options: BitmapFactory.Options,
    private val callback: CBImageCallback,
    private val handler: Handler,
) : Runnable {

    /**
     * A null decode result goes to imageLoadedFail with an empty message.
     */
    private fun deliver(bitmap: Bitmap?) = bitmap
        ?.run { callback.imageLoadedOk(this) }
        ?: callback.imageLoadedFail("")

    override fun run() {
        val bitmap = BitmapFactory.decodeFile(file.path, options)
        handler.post { deliver(bitmap) }
    }
}
