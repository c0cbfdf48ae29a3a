package com.teldetro.mobile.iv.recipient.ui

import android.app.job.JobScheduler
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.teldetro.mobile.iv.recipient.util.ErrorMessages
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** Job 10: a forced logout (locked account) tells the reason and, once confirmed, deletes the account. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class AutoLogoutActivityTest {

    @Test
    fun lockedAccountIsLoggedOutAfterTheReason() {
        val context = RuntimeEnvironment.getApplication()
        val intent = Intent(context, AutoLogoutActivity::class.java)
                .putExtra("accountId", "5003").putExtra("logout_reason", 11053)
        Robolectric.buildActivity(AutoLogoutActivity::class.java, intent).setup()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(context.getString(ErrorMessages.lockedMessageId(11053)), dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val scheduler = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
        assertEquals(1, scheduler.allPendingJobs.size)
    }
}
