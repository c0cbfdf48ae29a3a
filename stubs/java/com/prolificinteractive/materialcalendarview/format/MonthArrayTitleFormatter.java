// Stand-in for com.prolificinteractive.materialcalendarview.format.MonthArrayTitleFormatter (see ../CalendarDay.java).
package com.prolificinteractive.materialcalendarview.format;

import com.prolificinteractive.materialcalendarview.CalendarDay;

/** Title "month year", the month taken from the given array (12 entries). */
public class MonthArrayTitleFormatter implements TitleFormatter {
    private final CharSequence[] monthLabels;

    public MonthArrayTitleFormatter(CharSequence[] monthLabels) {
        if (monthLabels == null || monthLabels.length < 12) {
            throw new IllegalArgumentException("Label array is too short");
        }
        this.monthLabels = monthLabels;
    }

    @Override
    public CharSequence format(CalendarDay day) {
        return monthLabels[day.getMonth()] + " " + day.getYear();
    }
}
