/*
 * Adjusts the base permission rules for permissions whose handling depends on platform checks:
 * background body sensors, notifications, nearby Wi-Fi devices, the three READ_MEDIA permissions
 * and the external storage pair. When isAndroid13() is false, the newer permissions are answered
 * through an older one: BODY_SENSORS, ACCESS_FINE_LOCATION, READ_EXTERNAL_STORAGE or notification
 * enablement. For sensors, Wi-Fi and media, when supportsRuntimePermissions() is false the
 * permission counts as granted and never permanently denied. isPermissionGranted,
 * isPermanentlyDenied and shouldSkipRequest use matching branches, and anything unmatched falls
 * through to BasePermissionHandler.
 */
package permission2;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

class MediaPermissionHandler extends BasePermissionHandler {

    @Override
    public boolean shouldSkipRequest(@NonNull Context context, @NonNull String permission, boolean isAndroidX) {
        if (BuildVersion.isAndroid13() && BuildVersion.getTargetSdkVersion(context) >= 33) {
            if (PermissionUtils
                    .equalsPermission(permission, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                return isPermissionGranted(context, permission);
            }
        }
        return super.shouldSkipRequest(context, permission, isAndroidX);
    }

    @Override
    public boolean isPermanentlyDenied(@NonNull Activity activity, @NonNull String permission) {
        // Each branch here treats a permission as permanently denied when it is not granted and no
        // rationale can be shown. Without runtime permissions, the answer is always false.
        if (PermissionUtils.equalsPermission(permission, Manifest.permission.BODY_SENSORS_BACKGROUND)) {
            if (!BuildVersion.supportsRuntimePermissions()) {
                return false;
            }
            if (!BuildVersion.isAndroid13()) {
                return !PermissionUtils.isGranted(activity, Manifest.permission.BODY_SENSORS)
                        && !PermissionUtils.shouldShowRationale(activity, Manifest.permission.BODY_SENSORS);
            }

            // The foreground sensor permission decides first
            if (!PermissionUtils.isGranted(activity, Manifest.permission.BODY_SENSORS)) {
                // If BODY_SENSORS itself is missing, only its rationale flag decides. For example,
                // BODY_SENSORS denied with no rationale gives true regardless of the background
                // permission's own state.
                return !PermissionUtils.shouldShowRationale(activity, Manifest.permission.BODY_SENSORS);
            }
            // With BODY_SENSORS granted, the background permission is judged on its own grant and
            // rationale state.
            return !PermissionUtils.isGranted(activity, permission)
                    && !PermissionUtils.shouldShowRationale(activity, permission);
        }
        if (PermissionUtils.equalsPermission(permission, Manifest.permission.POST_NOTIFICATIONS)) {
            // Below isAndroid13() this always returns false, which matches isPermissionGranted
            // reading notification enablement there rather than the permission.
            if (!BuildVersion.isAndroid13()) {
                return false;
            }

            return !PermissionUtils.isGranted(activity, permission)
                    && !PermissionUtils.shouldShowRationale(activity, permission);
        }
        if (PermissionUtils.equalsPermission(permission, Manifest.permission.NEARBY_WIFI_DEVICES)) {
            if (!BuildVersion.supportsRuntimePermissions()) {
                return false;
            }
            // Below isAndroid13(), Wi-Fi device access is judged entirely by ACCESS_FINE_LOCATION.
            if (!BuildVersion.isAndroid13()) {
                return !PermissionUtils
                        .isGranted(activity, Manifest.permission.ACCESS_FINE_LOCATION)
                        && !PermissionUtils
                        .shouldShowRationale(activity, Manifest.permission.ACCESS_FINE_LOCATION);
            }

            return !PermissionUtils.isGranted(activity, permission)
                    && !PermissionUtils.shouldShowRationale(activity, permission);
        }
        if (PermissionUtils.containsPermission(new String[]{Manifest.permission
                .READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.READ_MEDIA_AUDIO}, permission)) {
            if (!BuildVersion.supportsRuntimePermissions()) {
                return false;
            }
            // Below isAndroid13(), all three media permissions map to READ_EXTERNAL_STORAGE and so
            // share one answer.
            if (!BuildVersion.isAndroid13()) {
                return !PermissionUtils
                        .isGranted(activity, Manifest.permission.READ_EXTERNAL_STORAGE)
                        && !PermissionUtils
                        .shouldShowRationale(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
            }

            return !PermissionUtils.isGranted(activity, permission)
                    && !PermissionUtils.shouldShowRationale(activity, permission);
        }
        // The external storage permissions get special handling only with isAndroid13() and target
        // SDK at least 33.
        if (BuildVersion.isAndroid13() && BuildVersion.getTargetSdkVersion(activity) >= 33) {
            if (PermissionUtils
                    .equalsPermission(permission, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // WRITE_EXTERNAL_STORAGE counts as granted in this case (see isPermissionGranted),
                // so it is never permanently denied.
                return false;
            }
            // READ_EXTERNAL_STORAGE is permanently denied only when all three media permissions
            // are neither granted nor rationale-eligible. One granted media permission, such as
            // images, makes the result false.
            if (PermissionUtils.equalsPermission(permission, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                return !PermissionUtils
                        .isGranted(activity, Manifest.permission.READ_MEDIA_IMAGES)
                        && !PermissionUtils
                        .shouldShowRationale(activity, Manifest.permission.READ_MEDIA_IMAGES)
                        && !PermissionUtils
                        .isGranted(activity, Manifest.permission.READ_MEDIA_VIDEO)
                        && !PermissionUtils
                        .shouldShowRationale(activity, Manifest.permission.READ_MEDIA_VIDEO)
                        && !PermissionUtils
                        .isGranted(activity, Manifest.permission.READ_MEDIA_AUDIO)
                        && !PermissionUtils
                        .shouldShowRationale(activity, Manifest.permission.READ_MEDIA_AUDIO);
            }
        }
        // Every other permission, and the storage pair outside those conditions, uses the base
        // handler's rule.
        return super.isPermanentlyDenied(activity, permission);
    }

    @Override
    public Intent getSettingsIntent(@NonNull Context context, @NonNull String permission) {
        if (PermissionUtils.equalsPermission(permission, Manifest.permission.POST_NOTIFICATIONS)) {
            return PermissionRequiredActivity.getNotificationSettingsIntent(context);
        }
        return super.getSettingsIntent(context, permission);
    }

    @Override
    public boolean isPermissionGranted(@NonNull Context context, @NonNull String permission) {
        if (PermissionUtils.equalsPermission(permission, Manifest.permission.BODY_SENSORS_BACKGROUND)) {
            if (!BuildVersion.supportsRuntimePermissions()) {
                return true;
            }
            if (!BuildVersion.isAndroid13()) {
                return PermissionUtils.isGranted(context, Manifest.permission.BODY_SENSORS);
            }

            // With isAndroid13(), background sensors count as granted only if BODY_SENSORS and the
            // background permission are both granted.
            return PermissionUtils.isGranted(context, Manifest.permission.BODY_SENSORS)
                    && PermissionUtils
                    .isGranted(context, permission);
        }
        if (PermissionUtils.equalsPermission(permission, Manifest.permission.POST_NOTIFICATIONS)) {
            if (!BuildVersion.isAndroid13()) {
                // Below isAndroid13(), notifications count as granted whenever
                // areNotificationsEnabled reports true.
                return PermissionRequiredActivity.areNotificationsEnabled(context);
            }
            return PermissionUtils.isGranted(context, permission);
        }
        if (PermissionUtils.equalsPermission(permission, Manifest.permission.NEARBY_WIFI_DEVICES)) {
            if (!BuildVersion.supportsRuntimePermissions()) {
                return true;
            }
            if (!BuildVersion.isAndroid13()) {
                return PermissionUtils
                        .isGranted(context, Manifest.permission.ACCESS_FINE_LOCATION);
            }
            return PermissionUtils.isGranted(context, permission);
        }

        if (PermissionUtils.containsPermission(new String[]{Manifest.permission
                .READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.READ_MEDIA_AUDIO}, permission)) {
            if (!BuildVersion.supportsRuntimePermissions()) {
                return true;
            }
            if (!BuildVersion.isAndroid13()) {
                return PermissionUtils
                        .isGranted(context, Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            return PermissionUtils.isGranted(context, permission);
        }

        if (BuildVersion.isAndroid13() && BuildVersion.getTargetSdkVersion(context) >= 33) {
            if (PermissionUtils
                    .equalsPermission(permission, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // Returning true here is what makes shouldSkipRequest skip WRITE_EXTERNAL_STORAGE
                // under the same conditions.
                return true;
            }
            if (PermissionUtils.equalsPermission(permission, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                // Requires all three media permissions, while isPermanentlyDenied requires all
                // three to be denied. With only images granted, both this and isPermanentlyDenied
                // return false.
                return PermissionUtils
                        .isGranted(context, Manifest.permission.READ_MEDIA_IMAGES)
                        && PermissionUtils
                        .isGranted(context, Manifest.permission.READ_MEDIA_VIDEO)
                        && PermissionUtils
                        .isGranted(context, Manifest.permission.READ_MEDIA_AUDIO);
            }
        }
        return super.isPermissionGranted(context, permission);
    }
}
