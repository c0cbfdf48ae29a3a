/*
 * Runs the delete_accounts command of AccountProcessor on account "5001" and checks that the
 * account is gone from AccountRepository. The command intent carries the ids, the command name and
 * a ResultReceiver. onHandleWork is called through reflection on a worker thread. The main looper
 * is then idled, so the receiver's callback arrives before the assertions.
 */
package app.profile

import com.teldetro.mobile.iv.recipient.data.service.SignedInStandIn
import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.ResultReceiver
import app.account.AccountRepository
import app.api.config.TaskStatus
import com.teldetro.mobile.iv.recipient.data.service.AccountProcessor
import com.teldetro.mobile.model.Account
import com.teldetro.mobile.iv.recipient.db2.EmaDatabase
import com.teldetro.mobile.model.AppSetting
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The delete_accounts command ProfileFragment sends on leaving edit mode removes the account. */
@RunWith(RobolectricTestRunner::class)
class DeleteAccountTest {
    @get:Rule val standIn = SignedInStandIn.rule { start() }
    private val app: Application get() = RuntimeEnvironment.getApplication()

    @Test
    fun removedAccountIsDeleted() {
        assertNotNull(AccountRepository.getInstance().getAccountById("5001"))
        // The app settings row, reset when the last account goes.
        EmaDatabase.buildDatabase(app).appSettingDao().insert(AppSetting())

        // Stays null unless a FINISHED result is received, and in that case the finished!! below
        // fails the test with a NullPointerException.
        var finished: Bundle? = null
        // The receiver is bound to the main looper, so onReceiveResult is delivered only when that
        // looper is idled after the worker thread finishes.
        val receiver = object : ResultReceiver(Handler(Looper.getMainLooper())) {
            override fun onReceiveResult(resultCode: Int, resultData: Bundle) {
                // Result codes are matched by TaskStatus ordinal, and any other code is ignored.
                if (resultCode == TaskStatus.FINISHED.ordinal) finished = resultData
            }
        }
        val intent = Intent()
            .putStringArrayListExtra("accountIds", arrayListOf("5001"))
            .putExtra("command", "delete_accounts")
            .putExtra("callback", receiver)
        val processor = Robolectric.buildService(AccountProcessor::class.java).create().get()
        // JobIntentService runs its work off the main thread, where the database allows it.
        Thread {
            // The method is reached through reflection with isAccessible set. The join waits at
            // most 10 seconds and does not fail by itself, so a run that is still going is left to
            // the assertions below.
            AccountProcessor::class.java.getDeclaredMethod("onHandleWork", Intent::class.java)
                .apply { isAccessible = true }.invoke(processor, intent)
        }.apply { start(); join(10_000) }
        org.robolectric.Shadows.shadowOf(Looper.getMainLooper()).idle()

        assertNull(AccountRepository.getInstance().getAccountById("5001"))
        // A missing "result" list counts the same as an empty one, through ?: 0.
        assertEquals(0, finished!!.getParcelableArrayList<Account>("result")?.size ?: 0)
    }
}
