/*
 * Stand-in for androidx.activity.result.PickVisualMediaRequest (activity >= 1.6; the build uses
 * activity 1.2.4, see ActivityResultContracts.kt in this folder's contract/). Only what the app
 * calls: PickVisualMediaRequest(mediaType) and the media type it carries.
 */
package androidx.activity.result

import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia

class PickVisualMediaRequest(
    val mediaType: PickVisualMedia.VisualMediaType = PickVisualMedia.ImageAndVideo
)
