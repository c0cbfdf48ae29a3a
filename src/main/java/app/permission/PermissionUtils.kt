package app.permission

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

object PermissionUtils {

    /** True when [context] holds the camera permission; false without a context. */
    @JvmStatic
    fun hasCameraPermission(context: Context?): Boolean =
        context != null && ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
}
