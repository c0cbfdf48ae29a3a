package app.upgrade

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.data.model.entity.AppUpgradeResponse
import timber.log.Timber

/**
 * Shows the answer of the upgrade check. A forced upgrade gets a dialog that cannot be dismissed;
 * a prompted one can be cancelled. Upgrade opens the app's store page.
 */
object AppUpgradeHelper {

    fun showUpgrade(activity: Activity, response: AppUpgradeResponse) {
        if (activity.isFinishing || (!response.forceUpgrade && !response.promptUpgrade)) return
        val builder = AlertDialog.Builder(activity)
            .setTitle(R.string.tip_upgrade)
            .setMessage(if (response.forceUpgrade) R.string.force_upgrade_tip else R.string.please_upgrade_new_version)
            .setPositiveButton(R.string.upgrade) { _, _ -> openStore(activity) }
        if (response.forceUpgrade) {
            builder.setCancelable(false)
        } else {
            builder.setNegativeButton(android.R.string.cancel) { dialog, _ -> dialog.dismiss() }
        }
        val dialog = builder.create()
        if (response.forceUpgrade) {
            // The forced dialog stays up: the button opens the store without dismissing it.
            dialog.setOnShowListener {
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener { openStore(activity) }
            }
        }
        dialog.show()
    }

    private fun openStore(activity: Activity) {
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.packageName)))
        } catch (e: ActivityNotFoundException) {
            Timber.w(e, "no store app")
        }
    }
}
