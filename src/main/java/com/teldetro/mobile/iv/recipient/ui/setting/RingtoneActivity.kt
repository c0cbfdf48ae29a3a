/*
 * Lets the user pick a ringtone for one account, plays a preview of each choice on the alarm
 * stream, and saves the choice to the server before leaving. onCreate loads the view model from
 * the launching intent and then builds the list. Each tap stops the previous preview, plays the
 * new sound and records it in the view model. Pressing Up calls saveAndExit, which may first ask
 * for confirmation and then runs PermissionUpdateTask. The task shows a shared progress dialog and
 * sends the permission update off the main thread. On success it saves preferences locally, sets
 * an activity result and finishes; on failure the error code decides what happens.
 */
package com.teldetro.mobile.iv.recipient.ui.setting

import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.media.AudioManager
import android.media.MediaPlayer
import android.media.Ringtone
import android.media.RingtoneManager
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView

import androidx.lifecycle.ViewModelProviders

import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.data.model.api.ApiManager
import com.teldetro.mobile.iv.recipient.data.model.api.exception.ApiException
import com.teldetro.mobile.iv.recipient.domain.AutoLogout
import com.teldetro.mobile.iv.recipient.domain.MessageEvent
import com.teldetro.mobile.iv.recipient.ui.base.EBActionBarActivity
import com.teldetro.mobile.iv.recipient.util.ErrorMessages
import com.teldetro.mobile.iv.recipient.util.NotificationsUtil
import com.teldetro.mobile.iv.recipient.util.UserPreferences
import com.teldetro.mobile.model.EBException
import com.teldetro.mobile.util.Constant
import com.teldetro.mobile.util.EBStringUtil

import app.analytics.AppCenterLogger
import app.chat.contacts.RingtoneSettingsViewModel
import app.databinding.RingtoneListBinding
import adapters.RingtoneAdapter

import java.io.IOException

import org.greenrobot.eventbus.EventBus

class RingtoneActivity : EBActionBarActivity() {
    private lateinit var viewModel: RingtoneSettingsViewModel
    private lateinit var binding: RingtoneListBinding
    private var ringtoneAdapter: RingtoneAdapter? = null
    private var progressDialog: ProgressDialog? = null
    /**
     * Stored before each run so the progress dialog's cancel listener can cancel the request while
     * it is running.
     */
    private var updateTask: PermissionUpdateTask? = null
    /**
     * Holds the fallback preview player only while it exists; stopPlayback releases it and sets it
     * back to null.
     */
    private var mediaPlayer: MediaPlayer? = null
    /**
     * Holds the last Ringtone preview. It is kept after stopping so stopPlayback can check
     * isPlaying again, and it is cleared only in onDestroy.
     */
    private var ringtone: Ringtone? = null


    private fun initViews() {
        setupToolbar(
                binding.appBar.toolbar
        ) {
            // takeIf yields the priority string id only when ringtoneType is the priority type;
            // otherwise the elvis operator falls back to the non-priority title.
            getString(R.string.priority_tone.takeIf { viewModel.ringtoneType == Constant.PRIORITY_RINGTONE_TYPE } ?: R.string.nonpriority_ringtone )
        }

        ringtoneAdapter = RingtoneAdapter( this ).apply {
            setRingtones(viewModel.soundNames )
        }
        val audioManager = getSystemService( Context.AUDIO_SERVICE) as AudioManager
        // Applies the volume stored for this account to the alarm stream, because that is the
        // stream the Ringtone previews below play on.
        audioManager.setStreamVolume( AudioManager.STREAM_ALARM, UserPreferences.instance.getVolume( viewModel.accountId)
                , AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE)
        // Marks the currently saved sound before the adapter is attached, so the first draw shows
        // it as selected.
        ringtoneAdapter?.setSelectedRingtone( viewModel.soundName )
        binding.ringtoneList.adapter = ringtoneAdapter

        binding.ringtoneList.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
            val ringName = viewModel.soundNames[position]
            // Stops any earlier preview first, so a new tap does not overlap the previous sound.
            stopPlayback()
            try {

                val alert: Uri
                // The entry named Default maps to the device's current notification tone. If none
                // is set, the !! throws, the generic catch below absorbs it, and nothing plays.
                if ("Default" == ringName) {
                    alert = RingtoneManager.getActualDefaultRingtoneUri(this, RingtoneManager.TYPE_NOTIFICATION)!!
                } else {
                    alert = EBStringUtil.getUriByRingtoneName(this, ringName)
                }
                ringtone = RingtoneManager.getRingtone(applicationContext, alert)
                // getRingtone can return null. In that case the Uri is played through a
                // MediaPlayer instead, which is stored in mediaPlayer so stopPlayback can release
                // it.
                if (ringtone != null) {
                    ringtone!!.streamType = AudioManager.STREAM_ALARM
                    ringtone!!.play()
                }else {
                    val player = MediaPlayer()
                    player.setDataSource(this@RingtoneActivity, alert)
                    player.prepare()
                    player.start()
                    mediaPlayer = player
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

            // The choice is kept in the view model and is not saved yet; it reaches storage only
            // through PermissionUpdateTask on exit.
            viewModel.soundName = ringName
            ringtoneAdapter?.setSelectedRingtone( viewModel.soundName )
            ringtoneAdapter?.refresh()
        }
    }

    /**
     * Works when nothing is playing, because each step checks for null first. The MediaPlayer is
     * released and dropped on every call, while the Ringtone reference is kept.
     */
    private fun stopPlayback() {
        if (ringtone != null && ringtone!!.isPlaying) {
            ringtone!!.stop()
        }
        if (mediaPlayer != null && mediaPlayer!!.isPlaying) {
            mediaPlayer!!.stop()
        }
        mediaPlayer?.release()
        mediaPlayer = null
    }


    private fun saveAndExit() {
        // When the view model asks for it, the user must confirm the warning before the update
        // runs. Cancel closes the dialog and leaves the activity open with nothing saved.
        if ( viewModel.shouldShowPermission()) {
            showSilentModeWarning();
        } else {
            updateTask = PermissionUpdateTask()
            updateTask?.execute()
        }
    }

    private fun showSilentModeWarning() {
        AlertDialog.Builder( this )
                .setMessage(R.string.silent_mode_msg_on)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, DialogInterface.OnClickListener { dialogInterface, i ->
                            updateTask = PermissionUpdateTask()
                            updateTask?.execute()
                        })
                .setNegativeButton(android.R.string.cancel, DialogInterface.OnClickListener { di, _ -> di.cancel() })
                .show()
    }

    /**
     * Uses cancel rather than dismiss, so the cancel listener installed in showProgress also runs.
     * Any exception here is ignored.
     */
    override fun dismissDialog() {
        try {
            if (progressDialog != null && progressDialog!!.isShowing) {
                progressDialog?.cancel()
            }
        } catch (e: Exception) {

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProviders.of( this).get( RingtoneSettingsViewModel::class.java )
        // Must run before initViews, which reads the ringtone type, sound names, account id and
        // current sound from the view model.
        viewModel.loadFromIntent(getIntent())
        binding = RingtoneListBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        initViews()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops any preview still playing when the screen goes away.
        stopPlayback()
        if (mediaPlayer != null) {
            mediaPlayer!!.release()
            mediaPlayer = null
        }
        ringtone = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Up does not simply close the screen: it starts the save, and the activity finishes later
        // from the task's result.
        return if (item.itemId == android.R.id.home) {
            saveAndExit()
            true
        } else super.onOptionsItemSelected(item)
    }

    /**
     * onPreExecute runs on the main thread, doInBackground runs off it, and then onPostExecute or
     * onCancelled runs back on the main thread.
     */
    private inner class PermissionUpdateTask : AsyncTask<Void, Void, Boolean>() {
        private var error: Exception? = null

        override fun onPreExecute() {
            showProgress()
        }


        override fun doInBackground( vararg params: Void): Boolean {
            try {
                // account!! requires the view model to have loaded an account from the intent. A
                // null account throws here and is handled like any other failure.
                ApiManager.updatePermission( viewModel.account!!.id, viewModel.buildPermissionBody() )
                return true
            } catch (e: Exception) {
                error = e
                // These side effects run on the background thread before the main thread sees the
                // error. A wipe code is logged for analytics, and handled codes mark the account
                // inactive.
                if (e is ApiException) {
                    val errorCode = e.code
                    if (errorCode == EBException.ERROR_CODE_IS_WIPE_99999) {
                        AppCenterLogger.logger.logEvent("Wipe account in setting")
                    }
                    if (ErrorMessages.isHandledError(errorCode)) {
                        ErrorMessages.markInactive(this@RingtoneActivity, viewModel.accountId, errorCode)
                    }
                }
            }

            // Reached only after an exception, so false always comes with a non-null error.
            return false
        }


        private fun handleResult(result: Boolean) {
            dismissDialog()
            // With no error the result is always true, so this branch saves the preferences and
            // finishes.
            if (error == null) {
                if (result) {
                    viewModel .savePreferences()

                    val isDefaultSound = viewModel.isDefaultSound()

                    // A non-default priority sound returns code 6667 with the chosen sound in
                    // prioritySound. A default sound returns 6666 only when hasRingPermission is
                    // true. A non-default, non-priority sound sets no result.
                    if (!isDefaultSound) {
                        if (viewModel.ringtoneType == Constant.PRIORITY_RINGTONE_TYPE) {
                            val intent = Intent()
                            intent.putExtra("prioritySound", viewModel.selectedSound )
                            setResult(6667, intent)
                        }
                    }
                    if (isDefaultSound) {
                        if (viewModel.hasRingPermission ) {
                            setResult(6666)
                        }
                    }
                    finish()

                }
            } else {
                if (error is ApiException) {
                    val errorCode = (error as ApiException).code
                    // Account errors hand off to the auto-logout event and return early, so no
                    // toast is shown and the activity does not finish here.
                    if (ErrorMessages.isAccountError(errorCode)) {
                        EventBus.getDefault().post(MessageEvent(MessageEvent.ACTION_AUTO_LOGOUT,
                                AutoLogout(viewModel.accountId!!, errorCode)))
                        return
                    }

                    // Session errors also show the lock panel with the error message, then fall
                    // through to the toast and finish like other errors.
                    if (ErrorMessages.isSessionError(errorCode)) {
                        binding.icon.setImageResource(R.drawable.img_lock)
                        binding.title.setText(ErrorMessages.getMessageFor(this@RingtoneActivity, error))
                        binding.rootLayout.visibility = View.VISIBLE
                    }
                }
                NotificationsUtil.showErrorToast( this@RingtoneActivity, error, viewModel.accountId)
                finish()
            }
        }

        override fun onCancelled() {
            dismissDialog()
        }

        override fun onPostExecute(result: Boolean?) {
            // doInBackground always returns a non-null Boolean, so the !! holds.
            handleResult(result!!)
        }
    }

    fun showProgress() {
        try {
            // The dialog is built once and reused on later runs. Its cancel listener stops the
            // request if it is still running, for example when the user backs out of the dialog.
            if (progressDialog == null) {
                progressDialog = ProgressDialog( this@RingtoneActivity )
                progressDialog!!.setMessage(resources.getString(R.string.loading_please_wait))
                progressDialog!!.setOnCancelListener(DialogInterface.OnCancelListener {
                    if (updateTask?.status == AsyncTask.Status.RUNNING) {
                        updateTask?.cancel(true)
                    }
                })
            }
            progressDialog?.show()
        } catch (e: Exception) {

        }
    }

    companion object
}
