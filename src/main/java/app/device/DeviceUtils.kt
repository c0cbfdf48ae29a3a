/*
 * Collects small device and app queries in one stateless object, so callers can use them without
 * an instance. Several members read the process-wide application from EBLibUtils instead of taking
 * a Context, so that application must be set before they run. getFileUri also needs
 * authorityPrefix assigned first. Lookups usually log failures with printStackTrace and return an
 * empty string, false or nothing instead of throwing.
 */
package app.device

import android.Manifest
import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.location.LocationManager
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.core.content.FileProvider
import androidx.core.content.PermissionChecker
import com.teldetro.mobile.util.EBLibUtils
import java.io.File
import java.io.IOException

object DeviceUtils {

    private val TAG = DeviceUtils::class.java.simpleName

    /**
     * Joined with ".fileprovider" to form the FileProvider authority in getFileUri, so it must be
     * assigned before that call and match the authority declared for the provider.
     */
    @JvmField
    var authorityPrefix = ""

    @JvmStatic
    @get:SuppressLint("HardwareIds")
    val androidId: String
        get() {
            // A null application makes the !! throw NullPointerException, which this catch also
            // turns into an empty string, as it does for any other lookup failure.
            return try {
                Settings.Secure.getString(
                        EBLibUtils.application!!.contentResolver,
                        Settings.Secure.ANDROID_ID
                )
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
        }

    fun getFileUri(file: File): Uri {

        // getUriForFile throws IllegalArgumentException for a file outside the paths configured
        // for this provider, and nothing here catches it.
        return FileProvider.getUriForFile(
                EBLibUtils.application!!,
                authorityPrefix + ".fileprovider", file
        )
    }

    @JvmStatic
    val appVersionInfo: Array<String>
        get() {
            // Returns the version code at index 0 and the version name at index 1, and a missing
            // name becomes an empty string. Only NameNotFoundException is caught, so a null
            // application still throws.
            try {
                val context = EBLibUtils.application!!
                val packageManager = context.packageManager
                val packageInfo = packageManager.getPackageInfo(context.packageName, 0)
                val version = packageInfo.versionName ?: ""
                val versionNumber: String

                // From API 28 the long version code is read because the int versionCode is
                // deprecated there. For example, a code of 42 gives arrayOf("42", name).
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    versionNumber = packageInfo.longVersionCode.toString()
                } else {
                    versionNumber = packageInfo.versionCode.toString()
                }

                return arrayOf(versionNumber, version)
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
                return arrayOf("", "")
            }

        }

    /**
     * Checks for a fixed package name: getPackageInfo throws NameNotFoundException when the
     * package is absent, which leaves info null. A null context also gives false.
     */
    fun isTeldetroAppInstalled(context: Context?): Boolean {
        if (context == null) return false
        var info: PackageInfo? = null
        try {
            info = context.packageManager.getPackageInfo("net.teldetro", 0)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        return info != null
    }

    /**
     * Both arguments are forced with !!, so a null context or permission throws
     * NullPointerException instead of returning false.
     */
    private fun checkPermission(context: Context?, permission: String?): Boolean {
        return PermissionChecker.checkSelfPermission(
                context!!,
                permission!!
        ) == PackageManager.PERMISSION_GRANTED
    }

    @JvmStatic
    fun hasCameraPermission(context: Context?): Boolean {
        return checkPermission(context, Manifest.permission.CAMERA)
    }

    fun hasLocationPermission(context: Context?): Boolean {
        // From API 31 a grant of either fine or coarse location counts, since users can grant only
        // approximate location there. Older releases count fine location only.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            checkPermission(
                    context,
                    Manifest.permission.ACCESS_FINE_LOCATION
            ) || checkPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
        } else {
            checkPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
        }
    }

    fun isLocationEnabled(context: Context): Boolean {

        val lm = context
                .getSystemService(Context.LOCATION_SERVICE) as LocationManager

        val gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER)

        val network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)

        // Either provider is enough, so a device with only network location enabled returns true.
        return gps_enabled || network_enabled
    }

    fun canUseLocation(context: Context): Boolean {
        // Because && short-circuits, the permission check runs only when a provider is enabled.
        return isLocationEnabled(context) && hasLocationPermission(context)
    }

    @JvmStatic
    fun isAppInForeground(context: Context?): Boolean {
        if (context == null) return false

        var isInForeground = false
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

        // The scan stops at the first process named like this package. If no such process is
        // listed, the result stays false.
        for (appProcess in activityManager.runningAppProcesses) {
            if (appProcess.processName == context.packageName) {
                // True when this app's process is found with an importance other than foreground.
                isInForeground = appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                break
            }
        }

        return isInForeground
    }

    /**
     * Play ringtone for given or default ringtone
     *
     * @param ringtoneUri optional ringtone, pass null to use the default notification sound
     */
    @JvmStatic
    fun playRingtone(context: Context, ringtoneUri: Uri?) {
        // Every exception below is logged and swallowed, including one rethrown from the
        // MediaPlayer path, so callers never see a failure.
        try {
            val mgr = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

            // Integer division sets the alarm stream to half its maximum, so a maximum of 7 gives
            // 3. The flag suppresses the sound and vibration of the volume change, and the new
            // level is not restored afterwards.
            mgr.setStreamVolume(
                    AudioManager.STREAM_ALARM,
                    mgr.getStreamMaxVolume(AudioManager.STREAM_ALARM) / 2,
                    AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE
            )

            // With no URI given, the default notification sound is used. If no default is set, the
            // method returns without playing anything.
            val tone = ringtoneUri ?: RingtoneManager.getActualDefaultRingtoneUri(
                    context,
                    RingtoneManager.TYPE_NOTIFICATION
            )

            if (tone == null) return

            val r = RingtoneManager.getRingtone(context.applicationContext, tone)

            if (r != null) {
                // Alarm usage sends the ringtone to the alarm stream whose volume was just set.
                val attr = AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .setUsage(AudioAttributes.USAGE_ALARM).build()
                r.setAudioAttributes(attr)
                r.play()
            } else {
                // This fallback runs when no Ringtone could be created. The player releases itself
                // on completion, and after a setup failure it is released before the exception
                // goes to the outer catch.
                val player = MediaPlayer()
                player.setOnCompletionListener { it.release() }
                try {
                    player.setDataSource(context, tone)
                    player.prepare()
                    player.start()
                } catch (e: Exception) {
                    player.release()
                    throw e
                }

            }

        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

}
