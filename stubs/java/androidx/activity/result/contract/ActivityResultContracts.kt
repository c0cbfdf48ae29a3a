/*
 * Stand-in for the photo-picker part of androidx.activity.result.contract.ActivityResultContracts
 * (PickVisualMedia, PickMultipleVisualMedia and the VisualMediaType objects of activity >= 1.6, which
 * this build cannot use, see deps.md). This source class shadows the outer class of activity 1.2.4;
 * the 1.2.4 nested contracts (StartActivityForResult, RequestMultiplePermissions, ...) stay in the
 * library jar as classes of their own and keep working for the fragment library. The app itself
 * names only the photo-picker members.
 * Behaviour as in activity 1.6: the system photo picker (MediaStore.ACTION_PICK_IMAGES) where the
 * platform has it (API 33+), else ACTION_OPEN_DOCUMENT with the matching MIME types.
 */
package androidx.activity.result.contract

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import androidx.activity.result.PickVisualMediaRequest

class ActivityResultContracts private constructor() {

    open class PickVisualMedia : ActivityResultContract<PickVisualMediaRequest, Uri?>() {

        sealed interface VisualMediaType
        object ImageOnly : VisualMediaType
        object VideoOnly : VisualMediaType
        object ImageAndVideo : VisualMediaType

        override fun createIntent(context: Context, input: PickVisualMediaRequest): Intent =
            intentFor(input)

        override fun parseResult(resultCode: Int, intent: Intent?): Uri? {
            if (resultCode != Activity.RESULT_OK || intent == null) return null
            return urisOf(intent).firstOrNull()
        }

        internal companion object {
            fun isPhotoPickerAvailable(): Boolean = Build.VERSION.SDK_INT >= 33

            fun mimeTypeOf(type: VisualMediaType): String? = when (type) {
                ImageOnly -> "image/*"
                VideoOnly -> "video/*"
                ImageAndVideo -> null
            }

            fun intentFor(input: PickVisualMediaRequest): Intent {
                val mime = mimeTypeOf(input.mediaType)
                return if (isPhotoPickerAvailable()) {
                    Intent(MediaStore.ACTION_PICK_IMAGES).apply { if (mime != null) type = mime }
                } else {
                    Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
                        addCategory(Intent.CATEGORY_OPENABLE)
                        if (mime != null) {
                            type = mime
                        } else {
                            type = "*/*"
                            putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/*", "video/*"))
                        }
                    }
                }
            }

            fun urisOf(intent: Intent): List<Uri> {
                val uris = LinkedHashSet<Uri>()
                intent.data?.let { uris.add(it) }
                val clip = intent.clipData
                if (clip != null) {
                    for (i in 0 until clip.itemCount) clip.getItemAt(i).uri?.let { uris.add(it) }
                }
                return uris.toList()
            }
        }
    }

    open class PickMultipleVisualMedia(private val maxItems: Int = Int.MAX_VALUE) :
        ActivityResultContract<PickVisualMediaRequest, List<Uri>>() {

        init {
            require(maxItems > 1) { "Max items must be higher than 1" }
        }

        override fun createIntent(context: Context, input: PickVisualMediaRequest): Intent =
            PickVisualMedia.intentFor(input).apply {
                if (PickVisualMedia.isPhotoPickerAvailable()) {
                    if (maxItems != Int.MAX_VALUE) putExtra(MediaStore.EXTRA_PICK_IMAGES_MAX, maxItems)
                } else {
                    putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
                }
            }

        override fun parseResult(resultCode: Int, intent: Intent?): List<Uri> {
            if (resultCode != Activity.RESULT_OK || intent == null) return emptyList()
            return PickVisualMedia.urisOf(intent)
        }
    }
}
