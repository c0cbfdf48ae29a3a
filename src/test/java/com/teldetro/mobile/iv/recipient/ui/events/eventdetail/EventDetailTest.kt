package com.teldetro.mobile.iv.recipient.ui.events.eventdetail

import androidx.arch.core.executor.ArchTaskExecutor
import androidx.arch.core.executor.DefaultTaskExecutor
import app.filecache.StandInRule
import com.teldetro.mobile.model.Account
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Job 25: an event's detail is fetched from the stand-in, shown and stored for the next opening. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class EventDetailTest {

    @get:Rule
    val standIn = StandInRule()

    @Test
    fun detailIsShownAndStored() {
        // On Android Retrofit answers on the main thread; on the JVM on OkHttp's thread, which stands in for it here.
        ArchTaskExecutor.getInstance().setDelegate(object : DefaultTaskExecutor() {
            override fun isMainThread() = Thread.currentThread().name.startsWith("OkHttp") || super.isMainThread()
        })
        val viewModel = EventDetailViewModel()
        viewModel.fetchEventDetail(EventDetailViewModel.EventDetailArgs("7001", "1001", "ev-1", Account.Region.US, "Flood response"))
        standIn.await { viewModel.eventDetail.value != null }
        assertEquals("The river is over its banks.", viewModel.eventDetail.value!!.description)
        assertEquals(40.75, viewModel.eventDetail.value!!.addressPoint!!.latitude, 1e-9)

        var stored: Boolean? = null
        EventDetailViewModel().loadEventDetail("ev-1") { stored = it }
        standIn.await { stored != null }
        assertEquals(true, stored)
    }

    @After
    fun mainThreadBack() = ArchTaskExecutor.getInstance().setDelegate(null)
}
