package com.teldetro.mobile.iv.recipient.ui

import com.teldetro.mobile.iv.recipient.data.service.SignedInStandIn
import apistub.ApiStubServer
import com.teldetro.mobile.iv.recipient.data.model.entity.AppUpgradeResponse
import com.teldetro.mobile.util.EBAppSettings
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The main shell's upgrade check: MainActivity's AccountViewModel asks both regions'
 * check-upgrade, combines the answers, stores the flags and the time, and within a week answers
 * from the stored flags.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class UpgradeCheckTest {

    private lateinit var server: ApiStubServer

    private fun startServer(latestVersion: String) {
        server = SignedInStandIn.startStandIn(SignedInStandIn.seed { getAsJsonObject("upgrade").addProperty("latestVersion", latestVersion) })
    }

    @After
    fun tearDown() {
        server.stop()
    }

    private fun check(viewModel: AccountViewModel): AppUpgradeResponse? {
        var result: AppUpgradeResponse? = null
        viewModel.checkAppUpgrade { result = it }
        SignedInStandIn.await { result != null }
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
