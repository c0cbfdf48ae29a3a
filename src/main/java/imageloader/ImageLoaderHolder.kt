package imageloader

import app.event.util.ImageLoader
import com.teldetro.mobile.iv.recipient.EBApplication

/**
 * Holds the ImageLoader the app component builds. EBApplication receives one by injection;
 * init, called after injection, makes its loader reachable from anywhere.
 */
class ImageLoaderHolder(val imageLoader: ImageLoader) {

    companion object {
        @JvmStatic
        var loader: ImageLoader? = null
            private set

        @JvmStatic
        fun init() {
            loader = EBApplication.instance.dependencies.imageLoader
        }
    }
}
