/*
 * Wraps an already registered photo picker launcher as a no-argument function that returns that
 * same launcher on every call.
 */
package app.reply

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest

internal class PhotoPickerLauncherSupplier(private val launcher:ActivityResultLauncher<PickVisualMediaRequest>) : () -> ActivityResultLauncher<PickVisualMediaRequest> {
    override fun invoke(): ActivityResultLauncher<PickVisualMediaRequest> {
        return launcher
    }
}
