// Stand-in for com.prolificinteractive.materialcalendarview.format.WeekDayFormatter (see ../CalendarDay.java).
package com.prolificinteractive.materialcalendarview.format;

public interface WeekDayFormatter {
    /** @param dayOfWeek a Calendar.SUNDAY..SATURDAY constant */
    CharSequence format(int dayOfWeek);
}
