package com.teldetro.mobile.iv.recipient.ui

import android.app.job.JobScheduler
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import apistub.ApiStubServer
import app.account.AccountRepository
import app.notify.AccountSyncPush
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.data.service.AccountProcessor
import com.teldetro.mobile.iv.recipient.data.service.SignedInStandIn
import com.teldetro.mobile.iv.recipient.ui.profile.ProfileFragment
import com.teldetro.mobile.iv.recipient.ui.setting.AccountActivateActivity
import com.teldetro.mobile.iv.recipient.ui.setting.AccountSettingsActivity
import com.teldetro.mobile.iv.recipient.ui.setting.ShadowJobWork
import com.teldetro.mobile.iv.recipient.ui.setting.ShadowProcessPhoenix
import com.teldetro.mobile.iv.recipient.util.ErrorMessages
import kotlin.concurrent.thread
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * A forced logout (locked account) tells the reason and deletes the account; a wiped
 * account, found by the org-settings sync, is logged out at the next start and the wipe reported
 * to the server; an inactive account is re-activated from the Profile tab with its password.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], shadows = [ShadowProcessPhoenix::class, ShadowJobWork::class], instrumentedPackages = ["com.jakewharton.processphoenix"])
class AutoLogoutActivityTest {

    private var server: ApiStubServer? = null

    /**
     * Clearing the captured work matters because the wiped test calls `single()` on it, which
     * would fail if an earlier test's work were still there.
     */
    @After
    fun tearDown() {
        SignedInStandIn.close()
        server?.stop()
        ShadowJobWork.work.clear()
    }

    @Test
    fun lockedAccountIsLoggedOutAfterTheReason() {
        val context = RuntimeEnvironment.getApplication()
        val intent = Intent(context, AutoLogoutActivity::class.java)
                .putExtra("accountId", "5003").putExtra("logout_reason", 11053)
        Robolectric.buildActivity(AutoLogoutActivity::class.java, intent).setup()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The shown message must be exactly the string that `ErrorMessages` maps the reason code
        // to.
        assertEquals(context.getString(ErrorMessages.lockedMessageId(11053)), dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Idling the main looper lets the work posted by the button run before the scheduler is
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        val scheduler = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
        // Exactly one pending job, so confirming the dialog schedules the logout once.
        assertEquals(1, scheduler.allPendingJobs.size)
    }

    /** Splash routes the stored account to Main. */
    private fun main(): MainActivity = SignedInStandIn.startApp()

    /** The org-settings sync of a push hears the server's code for the account. */
    private fun sync(accountId: String, status: String) {
        AccountSyncPush(RuntimeEnvironment.getApplication(), "sync", true).handleData(emptyMap())
        // The expected value is the local status, which differs from the server's word. In this
        // file, both "Wiped" and "Inactive" on the server become "inactive" locally.
        SignedInStandIn.awaitFrames { AccountRepository.getInstance().getAccountStatus(accountId) == status }
    }

    @Test
    fun wipedAccountIsLoggedOutAndTheWipeReported() {
        server = SignedInStandIn.startSignedOut()
        val login = SignedInStandIn.pickOrganization(SignedInStandIn.welcome(), "Teldetro Demo")
        SignedInStandIn.logIn(login, "alice@demo.test", "alice-pass")
        SignedInStandIn.runServices(SignedInStandIn.open<AccountSettingsActivity>(SignedInStandIn.started(login)))
        // One device must exist now; otherwise the later emptiness check would pass without any
        // wipe report.
        assertEquals(1, server!!.store().devicesOf("5001").size)

        server!!.store().setUserStatus("5001", "Wiped")
        sync("5001", "inactive")
        val logout = SignedInStandIn.open<AutoLogoutActivity>(SignedInStandIn.started(main()))
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The wipe is told with the message that `lockedMessageId` gives for its code.
        assertEquals(logout.getString(ErrorMessages.lockedMessageId(99999)), dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        SignedInStandIn.awaitFrames { ShadowJobWork.work.isNotEmpty() }
        // The work is handed to `onHandleWork` by reflection on its own thread. The 10 s bound on
        // `join` only limits the wait; the waits below still decide the outcome.
        val processor = Robolectric.buildService(AccountProcessor::class.java).create().get()
        thread {
            AccountProcessor::class.java.getDeclaredMethod("onHandleWork", Intent::class.java)
                .apply { isAccessible = true }.invoke(processor, ShadowJobWork.work.single())
        }.join(10_000)
        SignedInStandIn.awaitFrames { server!!.store().devicesOf("5001").isEmpty() }
        assertTrue(server!!.store().devicesOf("5001").isEmpty())
        assertNull(AccountRepository.getInstance().getAccountById("5001"))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the Clear word as drawn
    fun inactiveAccountIsReactivatedFromProfile() {
        server = SignedInStandIn.startOnDevice()
        val main = main()
        // The server first goes Inactive and the sync applies it locally. The server is then reset
        // to Active before Profile opens, so that activation with the password succeeds.
        server!!.store().setUserStatus("5001", "Inactive")
        sync("5001", "inactive")
        server!!.store().setUserStatus("5001", "Active") // the organisation lets her in again
        main.binding.navigationMenu.binding.tabProfile.performClick()
        // Waits for a Profile list with exactly one row, Alice's, because row 0 is the one clicked
        // next.
        SignedInStandIn.awaitFrames { main.supportFragmentManager.fragments.any { it is ProfileFragment && it.view?.findViewById<ListView>(R.id.list_view)?.adapter?.count == 1 } }
        val accounts = main.supportFragmentManager.fragments.first { it is ProfileFragment }.requireView().findViewById<ListView>(R.id.list_view)!!
        shadowOf(accounts).performItemClick(0)
        val activate = SignedInStandIn.open<AccountActivateActivity>(SignedInStandIn.started(main))
        assertEquals("alice@demo.test", activate.findViewById<EditText>(R.id.phone_edit)!!.text.toString())
        assertEquals(activate.getString(R.string.activate), SignedInStandIn.text(activate, R.id.label_text))
        assertEquals(View.GONE, activate.findViewById<View>(R.id.icon_image)!!.visibility) // the clear icon waits for typed text
        // Eleven characters repeated eight times gives 88, more than the field shows, so
        // `readsAtEnd` checks that the icon is not overlapped by the text.
        activate.findViewById<EditText>(R.id.code_edit)!!.setText("alice-pass-".repeat(8)) // longer than the field
        // Clear shows at the end of the typed password's field, its word read on its shape and clear of the text; a finger on it empties the field.
        val (code, clear) = activate.findViewById<EditText>(R.id.code_edit)!! to activate.findViewById<ImageView>(R.id.icon_image)!!
        assertTrue(SignedInStandIn.readsAtEnd(clear, code))
        SignedInStandIn.tap(clear)
        assertEquals("", code.text.toString())
        code.setText("alice-pass")
        // The label whose text is the activate string also submits the form.
        activate.findViewById<View>(R.id.label_text)!!.performClick()
        SignedInStandIn.awaitFrames { activate.isFinishing }
        assertTrue(activate.isFinishing)
        // The activity can finish before the repository is written, so the local status has its
        // own wait.
        SignedInStandIn.awaitFrames { AccountRepository.getInstance().getAccountStatus("5001") == "Active" }
        assertEquals("Active", AccountRepository.getInstance().getAccountStatus("5001"))
    }
}
