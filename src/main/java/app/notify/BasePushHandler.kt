package app.notify

import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.graphics.BitmapFactory
import android.media.AudioManager
import android.media.MediaPlayer
import android.media.Ringtone
import android.media.RingtoneManager
import android.net.Uri
import android.text.TextUtils
import androidx.core.app.NotificationCompat
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.db2.EmaDatabase
import com.teldetro.mobile.iv.recipient.util.AppLogger
import com.teldetro.mobile.iv.recipient.util.AppPreferences
import com.teldetro.mobile.iv.recipient.util.UserPreferences
import com.teldetro.mobile.model.Account
import com.teldetro.mobile.model.AccountSetting
import com.teldetro.mobile.util.EBLibUtils
import com.teldetro.mobile.util.EBStringUtil
import app.location2.LocationPermissionManager
import logging.Logger
import app.account.AccountRepository
import java.util.Locale

/**
 * Base class for handling push notifications.
 * Provides a framework for parsing, preparing, and displaying notifications.
 *
 * @property context The application context.
 * @property channelId The notification channel ID.
 * @property inForeground Whether the app is currently in the foreground.
 * @property insistent Whether the notification should be insistent (e.g., replaying sound until dismissed).
 */
open class BasePushHandler(
    val context: Context,
    private val channelId: String,
    private val inForeground: Boolean,
    private val insistent: Boolean = false
) {
    private val logTag = "PushHandlerImpl"
    private val defaultNotificationId = 10001

    /** Optional override for the notification ID. */
    private var notificationIdOverride: Int? = null

    private var secureCollaboration = false
    private var mediaPlayer: MediaPlayer? = null

    /** Common push data fields parsed from the payload. */
    var messageType: String? = null
        private set
    var body: String? = null
    var messageId: String? = null
        private set
    var accountId: String? = null
    var sound: String? = null
        private set
    private var priority: String? = null
    var isSilent = false
        private set
    var account: Account? = null

    /** The active ringtone instance for alerts. */
    private var ringtone: Ringtone? = null

    /**
     * Entry point for processing push data.
     * Decides whether to show a foreground notification, play an alert, or post a background system notification.
     *
     * @param data The push notification payload.
     */
    open fun handleData(data: Map<String, String>) {
        // Fields must be parsed first, because every later check and the notification text read
        // them.
        parseData(data)
        if (inForeground) {
            if (shouldShowInForeground()) {
                // Runs only when the context is an Activity. Otherwise a foreground push produces
                // nothing at all, not even a system notification.
                if (context is Activity) context.runOnUiThread { onNotificationOpened() }
            }
        } else {
            if (shouldNotify()) {
                // The alert is played before building, because playAlertSound sets isSilent and
                // subclass configureBuilder reads it to pick the notification defaults.
                if (shouldPlayAlert()) {
                    playAlertSound()
                }
                prepareNotification()

                // Special handling for "Secure Collaboration" (Conversations)
                secureCollaboration =
                    data.containsKey("push_purpose") && "Secure Collaboration" == data["push_purpose"] && data.containsKey(
                        "conversation"
                    )

                // secureCollaboration must be assigned before postNotification, which uses it to
                // choose the notification id.
                postNotification(buildNotification())
            }
        }
    }

    /**
     * Posts the built notification to the system notification manager.
     */
    open fun postNotification(notification: Notification) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Secure Collaboration pushes always share id 10001, so each one replaces the previous.
        // All other pushes get their own id.
        if (secureCollaboration) {
            manager.notify(defaultNotificationId, notification)
        } else {
            val id = getNotificationId()
            // The base getNotificationId never returns null. An override that returns null would
            // throw here.
            manager.notify(id!!, notification)
        }
    }

    /**
     * Configures the notification builder with subclass-specific settings.
     */
    open fun configureBuilder(builder: NotificationCompat.Builder): NotificationCompat.Builder {
        return builder
    }

    /**
     * Creates the [PendingIntent] to launch when the notification is clicked.
     */
    open fun createContentIntent(): PendingIntent? {
        return null
    }

    /**
     * Creates a [NotificationCompat.Style] for expanded notifications.
     */
    open fun createStyle(): NotificationCompat.Style? {
        return null
    }

    /**
     * Builds the final [Notification] object.
     */
    open fun buildNotification(): Notification {
        val builder = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(R.mipmap.status_bar_icon)
            .setAutoCancel(true)
            .setLargeIcon(
                BitmapFactory.decodeResource(
                    context.resources,
                    R.mipmap.launcher_icon
                )
            )
            .setContentTitle(context.getString(R.string.app_name))
            .setColor(context.resources.getColor(R.color.color_bl))
            .setContentIntent(createContentIntent())
            .setStyle(createStyle())
        // configureBuilder runs after the common settings, so a subclass can override any of them.
        val notif = configureBuilder(builder).build()
        if (insistent) {
            // FLAG_INSISTENT is added to the built Notification. The system then repeats its sound
            // until the notification is cancelled or the shade is opened.
            notif.flags = notif.flags or Notification.FLAG_INSISTENT
        }
        return notif
    }

    /**
     * Returns the unique ID for this notification. Defaults to the current timestamp.
     */
    protected open fun getNotificationId(): Int? {
        // The millisecond timestamp is truncated to its low 32 bits, so the id may be negative.
        // Ids repeat every 2^32 ms (about 49.7 days), and two pushes in the same millisecond
        // replace each other.
        return notificationIdOverride ?: System.currentTimeMillis().toInt()
    }

    /**
     * Default implementation to parse common fields from the data payload.
     */
    open fun parseData(data: Map<String, String>) {
        // Missing keys become null. Every call overwrites values left by an earlier payload.
        messageType = data["messageType"]
        body = data["body"]
        messageId = data["messageId"]
        accountId = data["accountId"]
        sound = data["sound"]
        priority = data["priority"]
        Logger.debug(logTag + "GCM onMessageReceived Message" + messageType)
        Logger.debug(logTag + "GCM onMessageReceived Message" + body)
        Logger.debug(logTag + "GCM onMessageReceived Message" + messageId)
        Logger.debug(logTag + "GCM onMessageReceived Message" + accountId)
        Logger.debug(logTag + "GCM onMessageReceived Message" + sound)
        Logger.debug(logTag + "GCM onMessageReceived Message" + priority)
        Logger.debug(logTag + "GCM onMessageReceived Message" + messageType)
        Logger.debug(logTag + "is Secure Message = " + data.containsKey("alert"))
    }

    /**
     * Logic for whether a notification should be handled as an in-app alert when the app is in the foreground.
     */
    open fun shouldShowInForeground(): Boolean {
        return shouldNotify() && context is Activity
    }

    /**
     * Logic for whether an audio alert should be played.
     */
    open fun shouldPlayAlert(): Boolean {
        return true
    }

    /**
     * Determines if the notification is relevant based on current app state (e.g., logged in accounts).
     */
    open fun shouldNotify(): Boolean {
        val allAccounts = AccountRepository.getInstance().getLoadedAccounts()
        allAccounts?.addAll(AccountRepository.getInstance().buildDefaultAccounts())
        // Without anonymous login, a push is dropped when no accounts are loaded. A null account
        // list skips the default accounts and also drops it.
        if (!AppPreferences.getInstance()
                .isAnonymousLogin && (allAccounts == null || allAccounts.size == 0)
        ) {
            return false
        }

        // The location worker starts for every push that passes the account check, even if the
        // push is rejected below.
        LocationPermissionManager.getInstance().startLocationWorker(context, "onMessageReceived")

        try {
            // A payload without accountId throws here. The catch below swallows it, and the push
            // is still shown.
            account = AccountRepository.getInstance().getAccountById(accountId!!)
            if (account == null) {
                // Fallback lookup. If neither lookup finds the account, the push is dropped.
                account = AccountRepository.getInstance().findAccount(accountId!!)
                if (account == null) {
                    return false
                }
            } else {
                var setting: AccountSetting? = null
                val settingDao = EmaDatabase.buildDatabase(EBLibUtils.application!!).accountSettingDao()
                if (account != null) setting = settingDao.findSetting("pushAlertEnabled", account!!._id)
                // pushAlertEnabled is checked only for accounts found by getAccountById. When no
                // setting is stored, alerts count as enabled.
                if (setting != null && !setting.value) return false
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return true
    }

    /**
     * Prepares additional state before building the notification.
     */
    open fun prepareNotification() {
    }

    /** Checks the device audio mode and plays the configured sound or default sound. */
    open fun playAlertSound() {
        val prefsProvider = UserPreferences.instance
        val audio = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val mode = audio.ringerMode
        // Reset on every call. Vibrate mode counts as silent just like silent mode.
        isSilent = false
        if (mode == AudioManager.RINGER_MODE_SILENT || mode == AudioManager.RINGER_MODE_VIBRATE) {
            isSilent = true
        }

        // Applies the per-account volume to the alarm stream, which playRingtone uses. The flag
        // suppresses the feedback sound and vibration of the volume change itself.
        audio.setStreamVolume(AudioManager.STREAM_ALARM, prefsProvider.getVolume(accountId), AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE)

        // Stops this handler's earlier alert so two alerts never overlap.
        stopAlerts()
        // High-priority pushes may sound on a silent or vibrating device, but only if the
        // account's silent-mode preference allows it.
        if ("true" == priority) {
            val silentMode = prefsProvider.isSilentMode(accountId)
            if (isSilent) {
                if (silentMode) {
                    // Only the exact string "default", or an empty or missing sound, selects the
                    // system sound.
                    if ("Default".lowercase(Locale.getDefault()) != sound && !TextUtils.isEmpty(
                            sound
                        )
                    ) {
                        val ringUri =
                            EBStringUtil.getUriByRingtoneName(context, sound!!)
                        playRingtone(ringUri)
                    } else {
                        val notificationSound =
                            RingtoneManager.getActualDefaultRingtoneUri(
                                context,
                                RingtoneManager.TYPE_NOTIFICATION
                            )
                        // Nothing is played when the device has no default notification sound.
                        if (notificationSound != null) {
                            playRingtone(notificationSound)
                        }
                    }
                }
            } else {
                AppLogger.logVerbose(logTag, "Device is not Silent Mode")
            }
        }
        // On a non-silent device only a named custom sound is played here. The default sound is
        // left to the notification defaults set in configureBuilder.
        if (!isSilent) {
            if ("Default".lowercase(Locale.getDefault()) != sound && !TextUtils.isEmpty(
                    sound
                )
            ) {
                val ringUri =
                    EBStringUtil.getUriByRingtoneName(context, sound!!)
                playRingtone(ringUri)
            }
        }
    }

    /** Action run on the UI thread when a push arrives while the app is in the foreground. */
    open fun onNotificationOpened() {
    }

    /**
     * Stops any active audio alerts (Ringtone or MediaPlayer).
     */
    private fun stopAlerts() {
        // Stop the Ringtone if it's currently playing
        if (ringtone != null && ringtone!!.isPlaying) {
            ringtone!!.stop()
        }

        // Stop the MediaPlayer if it's currently playing
        if (mediaPlayer != null && mediaPlayer!!.isPlaying) {
            mediaPlayer!!.stop()
        }
    }

    /**
     * Plays the specified ringtone URI on the alarm stream.
     */
    private fun playRingtone(uri: Uri) {
        try {
            // getRingtone returns null for an unresolvable URI, and then MediaPlayer is tried.
            ringtone = RingtoneManager.getRingtone(context, uri)

            if (ringtone == null) {
                mediaPlayer = MediaPlayer()
                mediaPlayer!!.setDataSource(context, uri)
                mediaPlayer!!.prepare()
                mediaPlayer!!.start()
            } else {
                // Uses the alarm stream so the volume set in playAlertSound applies.
                ringtone!!.setStreamType(AudioManager.STREAM_ALARM)
                ringtone!!.play()
            }
        } catch (e: Exception) {
            // Playback failures are only printed, so the notification is still built and posted.
            e.printStackTrace()
        }
    }
}
