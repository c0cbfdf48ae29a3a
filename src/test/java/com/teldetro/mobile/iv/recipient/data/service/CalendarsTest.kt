package com.teldetro.mobile.iv.recipient.data.service

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.ListView
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.ui.calendar.CalendarFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.time.LocalDate
import java.time.ZoneOffset

/**
 * From the Calendar tab, Alice's substitutions are listed under Manage availability, and
 * Make unavailable picks one of her scheduling calendars and saves the absence to the stand-in; its
 * All day switch shows its word and, tapped, shows the start's day alone in both date rows.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class CalendarsTest {

    @get:Rule
    val app = SignedInStandIn

    /** Runs the calendar work the screens started, as the system runs their services. */
    private fun runServices() {
        while (true) {
            val intent: Intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedService ?: break
            if (intent.component?.className == CalendarProcessor::class.java.name) {
                Robolectric.buildIntentService(CalendarProcessor::class.java, intent).create().handleIntent()
            }
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun more(main: Activity, item: Int): Activity {
        main.findViewById<View>(R.id.iv_more)!!.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, item, 0)
        return app.next(main).also { runServices() }
    }

    private fun rows(list: ListView) = (0 until list.childCount).map { app.texts(list.getChildAt(it)) }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real text widths: the switch's word is measured as drawn
    fun substitutionsAreListedAndAnAbsenceIsSaved() {
        val main = app.launch()
        main.findViewById<View>(R.id.tab_calendar)!!.performClick()
        app.await { main.findViewById<View>(R.id.iv_more) != null }
        // The Feed's rows carry a tvAccountName too: read the Calendar tab's own.
        val calendar = (main as FragmentActivity).supportFragmentManager.fragments.first { it is CalendarFragment }.requireView()
        assertEquals("alice@demo.test", calendar.findViewById<TextView>(R.id.tvAccountName)!!.text.toString())

        val manage = more(main, 1)
        assertTrue("Event calendar name: Night shift" in rows(manage.findViewById(R.id.lv_staff_substitutions)!!).first())

        val make = more(main, 0)
        // An untouched form (repeat: never) shows neither the replacement error nor the end-repeat row.
        assertEquals(listOf(false, false), listOf(R.id.tv_replacement_required, R.id.layout_end_repeat).map { make.findViewById<View>(it)!!.isShown })
        // The switch found by its word shows it whole on one line, left of its toggle, dark on the white form.
        val allDay = app.textView(make.window.decorView, "All day") as Switch
        assertTrue(app.showsWordWhole(allDay))
        // A tap on it: both rows show the start's day alone, and the start row drops its arrow.
        val timed = app.text(make, R.id.tv_starts)
        app.tap(allDay)
        assertTrue(allDay.isChecked)
        assertEquals(listOf(timed.substringBeforeLast(" "), timed.substringBeforeLast(" "), false), listOf(app.text(make, R.id.tv_starts), app.text(make, R.id.tv_ends), make.findViewById<View>(R.id.starts_arrow)!!.isShown))
        make.findViewById<View>(R.id.layout_calendar)!!.let { app.inSight(it); app.tap(it) } // below the rows on 320x470 dp
        val pick = shadowOf(make).nextStartedActivityForResult.intent
        val calendars = app.open(Class.forName(pick.component!!.className) as Class<Activity>, pick)
        runServices()
        val list = calendars.findViewById<ListView>(R.id.lv_calendars)!!
        app.await { list.childCount > 0 }
        assertTrue("Day shift" in rows(list).first())
        assertEquals(View.GONE, calendars.findViewById<View>(R.id.tv_letter_preview)!!.visibility) // the side bar's letter shows only while touched
        list.performItemClick(list.getChildAt(0), 0, 0)
        shadowOf(calendars).clickMenuItem(android.R.id.home)
        shadowOf(make).receiveResult(pick, shadowOf(calendars).resultCode, shadowOf(calendars).resultIntent)
        app.await { make.findViewById<TextView>(R.id.tv_calendar)!!.text.toString() == "Day shift" }

        make.findViewById<View>(R.id.save)!!.performClick()
        runServices()
        val saved = app.server.store().staffSubstitutions().values.last()
        assertEquals(301L to "5001", saved.get("calendarId").asLong to saved.get("accountId").asString)
    }

    /** A weekly absence on two days names both days in its row. */
    @Test
    fun aWeeklyAbsenceNamesEachOfItsDays() {
        app.server.store().staffSubstitutions().values.first().getAsJsonObject("recurrence").addProperty("rrule", "FREQ=WEEKLY;INTERVAL=1;BYDAY=MO,WE")
        val main = app.launch()
        main.findViewById<View>(R.id.tab_calendar)!!.performClick()
        app.await { main.findViewById<View>(R.id.iv_more) != null }
        val list = more(main, 1).findViewById<ListView>(R.id.lv_staff_substitutions)!!
        assertTrue("Staff repeat: Every 1 week on Monday, Wednesday" in rows(list).first())
    }

    @Test
    fun anEditedAbsenceIsHandedBackToItsList() {
        // Alice's absence lies a week ahead, so it may still be saved.
        val day = LocalDate.now(ZoneOffset.UTC).plusDays(7)
        app.server.store().staffSubstitutions().values.first().getAsJsonObject("recurrence").run {
            getAsJsonObject("datesApplicable").addProperty("from", "${day}T08:00:00Z")
            getAsJsonObject("event").run { addProperty("start", "${day}T08:00:00Z"); addProperty("end", "${day}T17:00:00Z") }
        }
        val main = app.launch()
        main.findViewById<View>(R.id.tab_calendar)!!.performClick()
        app.await { main.findViewById<View>(R.id.iv_more) != null }
        val manage = more(main, 1)
        val list = manage.findViewById<ListView>(R.id.lv_staff_substitutions)!!
        list.performItemClick(list.getChildAt(0), 0, 0)
        val edit = shadowOf(manage).nextStartedActivityForResult.intent
        val make = app.open<Activity>(edit)
        make.findViewById<View>(R.id.save)!!.performClick()
        runServices()
        // Saved as it was: the list gets the substitution back with result 300 and still shows it.
        assertEquals(300, shadowOf(make).resultCode)
        shadowOf(manage).receiveResult(edit, shadowOf(make).resultCode, shadowOf(make).resultIntent)
        assertTrue("Event calendar name: Night shift" in rows(list).first())
    }
}
