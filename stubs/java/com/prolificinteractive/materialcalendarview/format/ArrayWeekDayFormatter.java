// Stand-in for com.prolificinteractive.materialcalendarview.format.ArrayWeekDayFormatter (see ../CalendarDay.java).
package com.prolificinteractive.materialcalendarview.format;

/** Week-day labels from an array of 7, Sunday first. */
public class ArrayWeekDayFormatter implements WeekDayFormatter {
    private final CharSequence[] weekDayLabels;

    public ArrayWeekDayFormatter(CharSequence[] weekDayLabels) {
        if (weekDayLabels == null || weekDayLabels.length != 7) {
            throw new IllegalArgumentException("Array must contain exactly 7 elements");
        }
        this.weekDayLabels = weekDayLabels;
    }

    @Override
    public CharSequence format(int dayOfWeek) {
        return weekDayLabels[dayOfWeek - 1];
    }
}
