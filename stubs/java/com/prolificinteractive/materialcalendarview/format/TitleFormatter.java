// Stand-in for com.prolificinteractive.materialcalendarview.format.TitleFormatter (see ../CalendarDay.java).
package com.prolificinteractive.materialcalendarview.format;

import com.prolificinteractive.materialcalendarview.CalendarDay;

public interface TitleFormatter {
    CharSequence format(CalendarDay day);
}
