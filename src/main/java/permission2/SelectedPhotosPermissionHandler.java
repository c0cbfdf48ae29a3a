/*
 * Adds READ_MEDIA_VISUAL_USER_SELECTED on top of the media rules. When
 * supportsVisualUserSelected() is true, a grant of that permission alone lets requests for images
 * or video be skipped. Every other permission falls back to MediaPermissionHandler.
 */
package permission2;

import android.Manifest;
import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

class SelectedPhotosPermissionHandler extends MediaPermissionHandler {

    @Override
    public boolean shouldSkipRequest(@NonNull Context context, @NonNull String permission, boolean isAndroidX) {
        if (BuildVersion.supportsVisualUserSelected()
                && PermissionUtils.containsPermission(
                new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO}, permission)) {
            return isPermissionGranted(context,
                    Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED);
        }
        return super.shouldSkipRequest(context, permission, isAndroidX);
    }


    @Override
    public boolean isPermanentlyDenied(@NonNull Activity activity, @NonNull String permission) {
        if (PermissionUtils.equalsPermission(permission, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)) {
            // When supportsVisualUserSelected() is false, this permission is never permanently
            // denied, and isPermissionGranted reports it as granted.
            if (!BuildVersion.supportsVisualUserSelected()) {
                return false;
            }
            return !PermissionUtils.isGranted(activity, permission)
                    && !PermissionUtils.shouldShowRationale(activity, permission);
        }
        return super.isPermanentlyDenied(activity, permission);
    }

    @Override
    public boolean isPermissionGranted(@NonNull Context context, @NonNull String permission) {
        // Granted unconditionally when supportsVisualUserSelected() is false; otherwise the actual
        // grant state is checked.
        if (PermissionUtils.equalsPermission(permission, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)) {
            if (!BuildVersion.supportsVisualUserSelected()) {
                return true;
            }
            return PermissionUtils.isGranted(context, permission);
        }
        return super.isPermissionGranted(context, permission);
    }
}
