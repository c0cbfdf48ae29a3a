/*
 * Lets the user pick an alarm volume for one account. The seek bar spans the alarm stream's range
 * and starts at the account's saved value. Releasing the thumb applies that level to the alarm
 * stream and plays the default notification sound as a preview. Confirm saves the level for the
 * account, while cancel only closes the dialog and leaves any level already applied. A media
 * player used for previews is released when the dialog stops.
 */
package app.chat.contacts

import android.app.Dialog
import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer
import android.media.RingtoneManager
import android.net.Uri
import android.os.Bundle
import android.widget.SeekBar
import app.databinding.ManageVolumeDialogBinding
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.util.UserPreferences
import java.io.IOException

class VolumeDialog(context: Context, private val accountId: String) : Dialog(context) {

    private var mediaPlayer: MediaPlayer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(context.resources.getString(R.string.manage_volume))


        val binding = ManageVolumeDialogBinding.inflate(layoutInflater)

        setContentView(binding.root)

        val prefs = UserPreferences.getPrefsProvider()
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val max = audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM)
        binding.seekbarId.max = max
        binding.seekbarId.progress = prefs.getVolume(accountId)

        binding.seekbarId.setOnSeekBarChangeListener(VolumeSeekListener())

        binding.confirm.setOnClickListener {
            prefs.setVolume(accountId, binding.seekbarId.progress)
            dismiss()
        }
        binding.cancel.setOnClickListener {
            dismiss()
        }
    }

    override fun onStop() {
        super.onStop()
        mediaPlayer?.release()
        mediaPlayer = null
    }

    private inner class VolumeSeekListener : SeekBar.OnSeekBarChangeListener {

        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) = Unit

        override fun onStartTrackingTouch(seekBar: SeekBar) = Unit

        /**
         * Acts only when the drag ends, so one preview plays per adjustment rather than one per
         * progress step.
         */
        override fun onStopTrackingTouch(seekBar: SeekBar) = setRingVolume(seekBar.progress)
    }

    fun setRingVolume(level: Int) {
        val ringtoneUri = RingtoneManager.getActualDefaultRingtoneUri(
                context, RingtoneManager.TYPE_NOTIFICATION) ?: return
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        audioManager.setStreamVolume(AudioManager.STREAM_ALARM, level, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE)

        playRingtone(ringtoneUri)
    }

    fun playRingtone(uri: Uri?) {
        try {
            val ringtone = RingtoneManager.getRingtone(context.applicationContext, uri)
            if (ringtone != null) {
                // Played on the alarm stream so the preview is heard at the level just set.
                ringtone.streamType = AudioManager.STREAM_ALARM
                ringtone.play()
            } else {
                // Fallback when no Ringtone can be built. The previous player is released first so
                // that at most one is held.
                mediaPlayer?.release()
                mediaPlayer = MediaPlayer()
                mediaPlayer?.apply {
                    setDataSource(context, uri ?: Uri.EMPTY)
                    prepare()
                    start()
                }
            }
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }
}
