/*
 * Drives the developer options screen under Robolectric against an API stub server. The two
 * shadows capture the JobIntentService work and the process restart that the platform would
 * otherwise run or end with, so the tests run that work themselves and read the restart intent.
 * Each test starts its own server and assigns it to server, which tearDown stops. Both tests end
 * in saveCustomHost, and their later assertions read what the save left in AppPreferences,
 * EBAppSettings, the account repository and the recorded rebirth.
 */
package com.teldetro.mobile.iv.recipient.ui.setting

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import apistub.ApiStubServer
import app.account.AccountRepository
import app.api.config.ApiConfig
import app.network.AppConfig
import app.network.ServerEnvironments
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.data.model.api.ApiClient
import com.teldetro.mobile.iv.recipient.data.service.AccountProcessor
import com.teldetro.mobile.iv.recipient.data.service.SignedInStandIn
import com.teldetro.mobile.iv.recipient.data.service.SignedInStandIn.await
import com.teldetro.mobile.iv.recipient.db2.EmaDatabase
import com.teldetro.mobile.iv.recipient.ui.SplashActivity
import com.teldetro.mobile.iv.recipient.util.AppPreferences
import com.teldetro.mobile.model.Account
import com.teldetro.mobile.model.AppSetting
import com.teldetro.mobile.modules.loggingmodule.view.LoggingActivity
import com.teldetro.mobile.util.ActionConstants
import com.teldetro.mobile.util.EBAppSettings
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog

/**
 * Developer options, opened by the action the menu fires, share the logs, wipe the chat data, then switch to the
 * CUSTOM environment (the API stand-in) and restart with it stored for the new process.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowProcessPhoenix::class, ShadowJobWork::class], instrumentedPackages = ["com.jakewharton.processphoenix"])
class DeveloperOptionsTest {
    /**
     * Assigned at the start of each test, either to a bare stub or to the signed-in one, and
     * stopped in tearDown.
     */
    private lateinit var server: ApiStubServer
    /**
     * This is a getter, so each use fetches the main looper's shadow, and idle runs the work
     * posted to the main thread, such as dialog callbacks.
     */
    private val main get() = shadowOf(Looper.getMainLooper())

    /**
     * The shadows keep their captures in static lists that outlive a single test, so an earlier
     * test's entries would otherwise break the single() and isNotEmpty() checks below.
     */
    @Before
    fun clear() {
        ShadowJobWork.work.clear()
        ShadowProcessPhoenix.rebirths.clear()
    }

    @After
    fun tearDown() {
        server.stop()
    }

    /** Picks CUSTOM with the stand-in's host, saves, and runs the delete_accounts work the save enqueues. */
    private fun saveCustomHost(activity: DeveloperOptionsActivity) {
        activity.findViewById<View>(R.id.layout_environment)!!.performClick()
        // Index 7 of the environment list is the entry the first test later expects AppPreferences
        // to hold as environment 7. Choosing it opens a second dialog for scheme and host.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(7)
        val hostDialog = ShadowDialog.getLatestDialog() as AlertDialog
        hostDialog.findViewById<EditText>(R.id.first_input)!!.setText("http")
        hostDialog.findViewById<EditText>(R.id.second_input)!!.setText(server.host())
        hostDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        main.idle()
        assertEquals("http://" + server.host(), activity.findViewById<TextView>(R.id.tv_environment)!!.text.toString())

        // The app_settings row, which the save resets, is created at start on a background thread.
        await { (EmaDatabase.buildDatabase(activity.application).appSettingDao().findSettings() as AppSetting?) != null }
        // The save runs only once that row exists. The menu click enqueues the delete_accounts job
        // that ShadowJobWork records.
        shadowOf(activity).clickMenuItem(R.id.save)
        await { ShadowJobWork.work.isNotEmpty() }
        // A real service instance is built so that its protected onHandleWork can be called by
        // reflection with the captured intent, since the shadowed scheduler never runs it.
        val processor = Robolectric.buildService(AccountProcessor::class.java).create().get()
        // JobIntentService runs its work off the main thread.
        Thread {
            AccountProcessor::class.java.getDeclaredMethod("onHandleWork", Intent::class.java)
                .apply { isAccessible = true }.invoke(processor, ShadowJobWork.work.single())
        }.apply { start(); join(10_000) }
        main.idle()
    }

    @Test
    fun sharesLogsWipesChatThenRestartsOnCustomEnvironment() {
        // Port 0 lets the stub take a free port, which host() and url() then report.
        server = ApiStubServer.start(0)
        val app = RuntimeEnvironment.getApplication()
        val open = Intent(ActionConstants.DEBUG_SETTINGS)
        // The DEBUG_SETTINGS action must resolve through the manifest to this activity before the
        // activity is built from that same intent.
        assertEquals(DeveloperOptionsActivity::class.java.name, app.packageManager.resolveActivity(open, 0)!!.activityInfo.name)
        val activity = Robolectric.buildActivity(DeveloperOptionsActivity::class.java, open).setup().get()

        activity.findViewById<View>(R.id.logging_button)!!.performClick()
        // Robolectric records started activities instead of launching them, so the logging screen
        // is built by hand from the intent the logging button produced.
        val logging = Robolectric.buildActivity(LoggingActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        logging.findViewById<View>(R.id.sendLogsButton)!!.performClick()
        // The share chooser is recorded on the application's shadow, so it is read there rather
        // than from the logging activity.
        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertNotNull(share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))
        assertEquals(5, logging.findViewById<TextView>(R.id.lastTagText)!!.text.length)

        activity.findViewById<View>(R.id.wipe_sm_button)!!.performClick()
        val cleared = activity.getString(R.string.database_cleared)
        // The wipe reports through an alert titled database_cleared once it finishes, so the test
        // polls for that title instead of idling once.
        await { ShadowAlertDialog.getLatestAlertDialog()?.let { shadowOf(it).title } == cleared }
        assertEquals(cleared, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title)

        // The last rows, below the start's 320x470 dp window, are scrolled to whole and tapped: each opens its screen or dialog.
        for ((id, opens) in listOf(R.id.view_infected_keys to DorveVexKeysActivity::class.java.name, R.id.view_ct_logs to DorveVexLogsActivity::class.java.name,
                R.id.clear_ct_data to null)) activity.requireViewById<View>(id).let {
            // The visible part returned by inSight must equal the row's full height, so the tap
            // lands on a wholly shown row.
            assertTrue(it.height > 0 && SignedInStandIn.inSight(it).height() == it.height); SignedInStandIn.tap(it)
            // clear_ct_data starts no activity, so null is expected for it, and its dialog title
            // is checked after the loop.
            assertEquals(opens, shadowOf(activity).nextStartedActivity?.component?.className)
        }
        assertEquals(activity.getString(R.string.clear_ct_data), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title)

        saveCustomHost(activity)
        // The save ends in ProcessPhoenix.triggerRebirth, which the shadow records. Exactly one
        // intent, to SplashActivity, is expected.
        assertEquals(SplashActivity::class.java.name, ShadowProcessPhoenix.rebirths.single().component?.className)
        assertEquals(7, AppPreferences.getInstance().environment)
        assertEquals(server.host(), EBAppSettings.getValue(EBAppSettings.KEY_HOST, ""))
        // The new process applies the stored environment before ApiClient.init (EBApplication.initSettings).
        ApiConfig.setEnvironment(AppPreferences.getInstance().environment)
        ApiClient.init()
        // After init, the US base URL must be the stub's own url, and a real request for the demo
        // org must return the stub's seeded name.
        assertEquals(server.url(), AppConfig.getBaseUrl(ServerEnvironments.Region.US))
        assertEquals("Teldetro Demo", ApiClient.execute(ApiClient.getService(Account.Region.US).getOrg("demo")).name)
    }

    @Test
    fun signedInSaveRemovesTheAccountAndRestarts() {
        // This stub starts with the signed-in account 5001, which the save's delete_accounts work
        // must remove.
        server = SignedInStandIn.start()
        val activity = Robolectric.buildActivity(DeveloperOptionsActivity::class.java).setup().get()
        saveCustomHost(activity)
        assertNull(AccountRepository.getInstance().getAccountById("5001"))
        assertEquals(SplashActivity::class.java.name, ShadowProcessPhoenix.rebirths.single().component?.className)
    }
}
