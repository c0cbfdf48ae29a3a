package app.passcode

import com.teldetro.mobile.util.EBAppSettings
import com.teldetro.mobile.util.EBLibUtils
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Job 13: set a passcode (entered twice), unlock with it, a wrong code refused, turn it off. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class PasscodeFlowTest {

    @Before
    fun setUp() {
        EBLibUtils.application = RuntimeEnvironment.getApplication()
        EBAppSettings.saveValue("key_passcode", "")
    }

    private fun flow(state: Int): PasscodeViewModel = PasscodeViewModel().apply {
        this.state = state
        stateController.observeForever { }
    }

    private fun PasscodeViewModel.enter(code: String): Int? {
        passcodeLiveData.value = code
        return stateController.value
    }

    @Test
    fun setUnlockRefuseAndDisable() {
        val create = flow(2)
        assertEquals(201, create.enter("1234"))
        assertEquals(203, create.enter("4321"))   // confirmation differs: asked again
        assertEquals(201, create.enter("1234"))
        assertEquals(202, create.enter("1234"))

        val unlock = flow(1)
        assertEquals(102, unlock.enter("9999"))
        assertEquals(101, unlock.enter("1234"))

        val off = flow(3)
        assertEquals(302, off.enter("0000"))
        assertEquals(301, off.enter("1234"))
        assertEquals("", EBAppSettings.getValue("key_passcode", ""))
    }
}
