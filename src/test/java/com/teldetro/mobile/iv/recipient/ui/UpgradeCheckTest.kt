package com.teldetro.mobile.iv.recipient.ui

import com.teldetro.mobile.iv.recipient.data.service.SignedInStandIn
import android.os.Looper
import apistub.ApiStubServer
import com.google.gson.JsonParser
import com.teldetro.mobile.iv.recipient.data.model.entity.AppUpgradeResponse
import com.teldetro.mobile.util.EBAppSettings
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

/**
 * Job 12, the main shell's upgrade check: MainActivity's AccountViewModel asks both regions'
 * check-upgrade, combines the answers, stores the flags and the time, and within a week answers
 * from the stored flags.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class UpgradeCheckTest {

    private lateinit var server: ApiStubServer

    private fun startServer(latestVersion: String) {
        val seed = JsonParser.parseString(File("stubs/server/seed.json").readText()).asJsonObject
        seed.getAsJsonObject("upgrade").addProperty("latestVersion", latestVersion)
        val file = File.createTempFile("seed", ".json").apply { writeText(seed.toString()); deleteOnExit() }
        server = ApiStubServer.start(0, file)
        SignedInStandIn.pointAppAt(server)
    }

    @After
    fun tearDown() {
        server.stop()
    }

    private fun check(viewModel: AccountViewModel): AppUpgradeResponse? {
        var result: AppUpgradeResponse? = null
        viewModel.checkAppUpgrade2 { result = it }
        val until = System.currentTimeMillis() + 10_000
        while (result == null && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return result
    }

    @Test
    fun newerVersionPromptsAndIsCachedForAWeek() {
        startServer("99.0")
        EBAppSettings.saveValue("last_check_upgrade_time", 0L)
        val viewModel = AccountViewModel(RuntimeEnvironment.getApplication())

        assertEquals(AppUpgradeResponse(forceUpgrade = false, promptUpgrade = true), check(viewModel))
        assertTrue(EBAppSettings.getValue("prompt_upgrade", false))

        // Within 7 days the stored flags answer, not the server (which would still say prompt).
        EBAppSettings.saveValue("prompt_upgrade", false)
        assertEquals(AppUpgradeResponse(forceUpgrade = false, promptUpgrade = false), check(viewModel))
    }
}
