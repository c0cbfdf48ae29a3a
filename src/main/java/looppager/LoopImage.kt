package looppager

import android.graphics.Bitmap
import com.teldetro.mobile.model.Account

/**
 * One logo page of the banner carousel (LoopViewPager) and of the chat notification avatars.
 * A keyword-branded logo names its file with the environment token and region; an
 * organization's custom-branded logo names the file with the id of an account of that
 * organization. Two images are the same when these four values are; the loaded bitmap is not
 * part of that.
 */
data class LoopImage(
    val token: String?,
    val logoName: String?,
    val fileId: String?,
    val region: Account.Region?
) {
    var bitmap: Bitmap? = null
}
