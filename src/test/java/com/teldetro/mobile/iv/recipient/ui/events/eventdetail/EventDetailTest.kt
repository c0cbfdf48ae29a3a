package com.teldetro.mobile.iv.recipient.ui.events.eventdetail

import app.filecache.StandInRule
import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.CrisisEvent
import com.teldetro.mobile.iv.recipient.db2.EmaDatabase
import com.teldetro.mobile.model.Account
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Job 25: an event's detail is fetched from the stand-in, shown and stored for the next opening. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class EventDetailTest {

    @get:Rule
    val standIn = StandInRule()

    @Test
    fun detailIsShownAndStored() {
        // The detail opens from the events list, which has stored its event (the detail row's parent).
        standIn.io { EmaDatabase.buildDatabase(RuntimeEnvironment.getApplication()).crisisEventDao()
            .insertEvents(listOf(CrisisEvent("ev-1", "Flood response", 1704186000000, "7001", isUpdated = false, region = Account.Region.US))) }
        val viewModel = EventDetailViewModel()
        viewModel.fetchEventDetail(EventDetailViewModel.EventDetailArgs("7001", "1001", "ev-1", Account.Region.US, "Flood response"))
        standIn.await { viewModel.eventDetail.value != null }
        assertEquals("The river is over its banks.", viewModel.eventDetail.value!!.description)
        assertEquals(40.75, viewModel.eventDetail.value!!.addressPoint!!.latitude, 1e-9)

        // The detail is saved on an io thread beside the showing; the next opening reads it once that save is in.
        var stored: Boolean? = null
        standIn.await { if (stored != true) EventDetailViewModel().loadEventDetail("ev-1") { stored = it }; stored == true }
        assertEquals(true, stored)
    }
}
