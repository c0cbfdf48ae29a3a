package com.teldetro.mobile.util.file

import android.graphics.Bitmap

/**
 * Result of an image load: the decoded bitmap, or a failure message (empty when there is none).
 */
interface CBImageCallback {
    fun imageLoadedOk(bitmap: Bitmap)

    fun imageLoadedFail(message: String)
}
