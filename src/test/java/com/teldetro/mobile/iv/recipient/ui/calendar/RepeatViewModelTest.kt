/*
 * Each test puts an rrule string into an Intent extra named "rrule", has a RepeatViewModel read
 * and parse it, and then writes the rule back into a new Intent. A choice can be changed between
 * the parse and the write. Setup runs before every test so that EBLibUtils holds Robolectric's
 * application before any view model is built.
 */
package com.teldetro.mobile.iv.recipient.ui.calendar

import android.app.Application
import android.content.Intent
import com.teldetro.mobile.util.EBLibUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The repeat screen's rule: a stored rrule is read into the choices and written back unchanged;
 * month days past 28 become "last day of the month".
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class RepeatViewModelTest {

    @Before
    fun setUp() {
        // The view models are built with no context here, so the application has to be set on
        // EBLibUtils before each test.
        EBLibUtils.application = RuntimeEnvironment.getApplication() as Application
    }

    /**
     * Reads, parses, applies change and then writes. The result is null when writeToIntent leaves
     * no "rrule" extra, since getStringExtra returns null for a missing key.
     */
    private fun roundTrip(rrule: String, change: (RepeatViewModel) -> Unit = {}): String? {
        val viewModel = RepeatViewModel()
        viewModel.readFromIntent(Intent().putExtra("rrule", rrule))
        // Parsing has to come before change, because change works on the parsed choices, such as
        // month.
        viewModel.parseRrule()
        change(viewModel)
        val result = Intent()
        viewModel.writeToIntent(result, false)
        return result.getStringExtra("rrule")
    }

    @Test
    fun weeklyRuleIsReadAndWrittenBack() {
        assertEquals("FREQ=WEEKLY;INTERVAL=2;BYDAY=TU", roundTrip("FREQ=WEEKLY;INTERVAL=2;BYDAY=TU"))
    }

    @Test
    fun aRuleWithoutAnIntervalRepeatsEveryDay() {
        // A rule with no INTERVAL comes back with INTERVAL=1.
        assertEquals("FREQ=DAILY;INTERVAL=1", roundTrip("FREQ=DAILY"))
    }

    @Test
    fun monthDayAfterTheTwentyEighthIsTheLastDay() {
        val viewModel = RepeatViewModel()
        viewModel.readFromIntent(Intent().putExtra("rrule", "FREQ=MONTHLY;INTERVAL=1;BYMONTHDAY=-1"))
        assertTrue(viewModel.parseRrule().lastDayOfMonth)
        // The rule starts on day 5. Picking day 30 (its index in month) writes BYMONTHDAY=-1
        // rather than 30.
        assertEquals("FREQ=MONTHLY;INTERVAL=1;BYMONTHDAY=-1",
            roundTrip("FREQ=MONTHLY;INTERVAL=1;BYMONTHDAY=5") { it.selectDay(it.month.indexOf(30), RepeatViewModel.DayType.DaysOfMonth) })
    }
}
