package viewmodel

import com.teldetro.mobile.iv.recipient.data.service.SignedInStandIn
import android.os.Looper
import apistub.ApiStubServer
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Job 3: the organization / public keyword search of SearchOrgEventActivity against the API stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class OrganizationSearchTest {

    private lateinit var server: ApiStubServer

    @Before
    fun setUp() {
        server = ApiStubServer.start(0)
        SignedInStandIn.pointAppAt(server)
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun tearDown() {
        RxJavaPlugins.reset()
        server.stop()
    }

    private fun search(text: String) = ListViewModel().apply {
        search(text)
        val deadline = System.currentTimeMillis() + 10_000
        while (loading.value != false && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun findsOrganizationsAndKeywords() {
        val model = search("teldetro")
        assertEquals(listOf("Teldetro Demo", "Teldetro SSO"), model.orgs.value!!.map { it.organizationName })
        assertEquals("ssodemo", model.orgs.value!![1].ssoKey)
        assertEquals("STORMWATCH", search("storm").keywords.value!!.single().keywordName)
    }

    @Test
    fun noMatchShowsTheEmptyState() {
        val model = search("no such org")
        assertTrue(model.showEmpty.get() && !model.showList.get())
    }
}
