/*
 * Decodes a file into a bitmap on the thread that runs it, then posts it to the handler, which
 * sets it on the image view.
 */
package app.event.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.widget.ImageView
import java.io.File

internal class ImageViewLoadTask(
    private val file: File,
    private val options: BitmapFactory.Options,
    private val imageView: ImageView,
    private val handler: Handler,
) : Runnable {

    /**
     * A null bitmap leaves the view unchanged.
     */
    private fun deliver(bitmap: Bitmap?) = bitmap
        ?.run { imageView.setImageBitmap(this) }
        .run {}

    override fun run() {
        val bitmap = BitmapFactory.decodeFile(file.path, options)
        handler.post { deliver(bitmap) }
    }
}
