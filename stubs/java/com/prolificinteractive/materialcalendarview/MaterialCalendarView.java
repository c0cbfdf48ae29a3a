// Stand-in for com.prolificinteractive.materialcalendarview.MaterialCalendarView, the fork the app
// targets (setMessageTypeMap, invalidateMonthView, setFirstDayOfWeek, setTitleTextColor are not in
// the served 1.4.3, which is also pre-AndroidX). Only the members the app calls: a month grid of
// day cells with a title bar and week-day header; tapping a day selects it, and the days of the
// message-type map are marked on their cells (the cell's tag holds the type keys).
package com.prolificinteractive.materialcalendarview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prolificinteractive.materialcalendarview.format.TitleFormatter;
import com.prolificinteractive.materialcalendarview.format.WeekDayFormatter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;

/**
 * Builds one month as a title, a week-day row and up to six rows of TextView day cells, all
 * rebuilt by invalidateMonthView; unlike the library's view, which pages between months by swipe
 * and arrow buttons, the month here changes only through setCurrentDate, the sole caller of
 * OnMonthChangedListener.
 */
public class MaterialCalendarView extends LinearLayout {
    public static final int SHOW_NONE = 0;
    public static final int SHOW_OTHER_MONTHS = 1;
    public static final int SHOW_OUT_OF_RANGE = 2;
    public static final int SHOW_DECORATED_DISABLED = 4;
    public static final int SHOW_ALL = SHOW_OTHER_MONTHS | SHOW_OUT_OF_RANGE | SHOW_DECORATED_DISABLED;

    private final TextView title;
    private final LinearLayout weekDayRow;
    private final LinearLayout grid;
    private CalendarDay currentMonth = firstOfMonth(CalendarDay.today());
    private CalendarDay selectedDate;
    private int firstDayOfWeek = Calendar.SUNDAY;
    private int showOtherDates = SHOW_NONE;
    private boolean dynamicHeightEnabled;
    private int selectionColor = Color.GRAY;
    private int dateTextAppearance;
    private int weekDayTextAppearance;
    private TitleFormatter titleFormatter;
    private WeekDayFormatter weekDayFormatter;
    private OnDateSelectedListener dateListener;
    private OnMonthChangedListener monthListener;
    private Map<String, ArrayList<CalendarDay>> messageTypeMap = new HashMap<>();

    public MaterialCalendarView(Context context) {
        this(context, null);
    }

    public MaterialCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        weekDayRow = new LinearLayout(context);
        addView(weekDayRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        grid = new LinearLayout(context);
        grid.setOrientation(VERTICAL);
        addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        invalidateMonthView();
    }

    private static CalendarDay firstOfMonth(CalendarDay day) {
        Calendar c = day.getCalendar();
        c.set(Calendar.DAY_OF_MONTH, 1);
        return CalendarDay.from(c);
    }

    public void setCurrentDate(Date date) {
        if (date == null) return;
        CalendarDay month = firstOfMonth(CalendarDay.from(date));
        if (!month.equals(currentMonth)) {
            currentMonth = month;
            invalidateMonthView();
            if (monthListener != null) {
                monthListener.onMonthChanged(this, currentMonth);
            }
        }
    }

    /** The first day of the month shown. */
    public CalendarDay getCurrentDate() {
        return currentMonth;
    }

    public void setSelectedDate(Date date) {
        selectedDate = date == null ? null : CalendarDay.from(date);
        invalidateMonthView();
    }

    public CalendarDay getSelectedDate() {
        return selectedDate;
    }

    public void setMessageTypeMap(HashMap<String, ArrayList<CalendarDay>> map) {
        messageTypeMap = map == null ? new HashMap<String, ArrayList<CalendarDay>>() : map;
    }

    /** Redraws the title, the week-day header and the day cells of the current month. */
    public void invalidateMonthView() {
        // With no formatter the title is the one-based month number, a slash and the year, not the
        // month name and year of the library's default.
        title.setText(titleFormatter != null ? titleFormatter.format(currentMonth)
                : (currentMonth.getMonth() + 1) + "/" + currentMonth.getYear());
        weekDayRow.removeAllViews();
        for (int i = 0; i < 7; i++) {
            int dow = (firstDayOfWeek - 1 + i) % 7 + 1;
            // With no formatter the header shows the Calendar constants 1 to 7 rather than the
            // library's short day names.
            TextView label = cell(weekDayFormatter != null ? weekDayFormatter.format(dow) : String.valueOf(dow));
            if (weekDayTextAppearance != 0) label.setTextAppearance(weekDayTextAppearance);
            weekDayRow.addView(label, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        grid.removeAllViews();
        Calendar c = currentMonth.getCalendar();
        int offset = (c.get(Calendar.DAY_OF_WEEK) - firstDayOfWeek + 7) % 7;
        c.add(Calendar.DAY_OF_MONTH, -offset);
        for (int week = 0; week < 6; week++) {
            if (dynamicHeightEnabled && week > 0 && c.get(Calendar.MONTH) != currentMonth.getMonth()) {
                break;
            }
            LinearLayout row = new LinearLayout(getContext());
            for (int i = 0; i < 7; i++) {
                final CalendarDay day = CalendarDay.from(c);
                boolean inMonth = day.getMonth() == currentMonth.getMonth();
                TextView dayView = cell(String.valueOf(day.getDay()));
                if (dateTextAppearance != 0) dayView.setTextAppearance(dateTextAppearance);
                // Either flag shows other-month days here, and SHOW_DECORATED_DISABLED is ignored;
                // in the library SHOW_OUT_OF_RANGE covers days outside the minimum and maximum
                // dates, which this view lacks.
                if (!inMonth && (showOtherDates & SHOW_OTHER_MONTHS) == 0 && (showOtherDates & SHOW_OUT_OF_RANGE) == 0) {
                    dayView.setVisibility(View.INVISIBLE);
                }
                TreeSet<String> types = new TreeSet<>();
                for (Map.Entry<String, ArrayList<CalendarDay>> e : messageTypeMap.entrySet()) {
                    if (e.getValue() != null && e.getValue().contains(day)) types.add(e.getKey());
                }
                dayView.setTag(types.isEmpty() ? null : String.join(",", types));
                // A flat background color, not the library's circular selector.
                if (day.equals(selectedDate)) dayView.setBackgroundColor(selectionColor);
                dayView.setOnClickListener(v -> selectDay(day));
                row.addView(dayView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
                c.add(Calendar.DAY_OF_MONTH, 1);
            }
            grid.addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private void selectDay(CalendarDay day) {
        selectedDate = day;
        invalidateMonthView();
        if (dateListener != null) {
            dateListener.onDateSelected(this, day, true);
        }
    }

    private TextView cell(CharSequence text) {
        TextView tv = new TextView(getContext());
        tv.setGravity(Gravity.CENTER);
        tv.setText(text);
        return tv;
    }

    public void setOnDateChangedListener(OnDateSelectedListener listener) {
        dateListener = listener;
    }

    public void setOnMonthChangedListener(OnMonthChangedListener listener) {
        monthListener = listener;
    }

    public boolean isDynamicHeightEnabled() {
        return dynamicHeightEnabled;
    }

    public void setDynamicHeightEnabled(boolean enabled) {
        dynamicHeightEnabled = enabled;
        invalidateMonthView();
    }

    public int getShowOtherDates() {
        return showOtherDates;
    }

    public void setShowOtherDates(int showOtherDates) {
        this.showOtherDates = showOtherDates;
        invalidateMonthView();
    }

    public void setDateTextAppearance(int resId) {
        dateTextAppearance = resId;
        invalidateMonthView();
    }

    public void setWeekDayTextAppearance(int resId) {
        weekDayTextAppearance = resId;
        invalidateMonthView();
    }

    public void setTitleFormatter(TitleFormatter formatter) {
        titleFormatter = formatter;
        invalidateMonthView();
    }

    public void setTitleTextColor(int color) {
        title.setTextColor(color);
    }

    public void setWeekDayFormatter(WeekDayFormatter formatter) {
        weekDayFormatter = formatter;
        invalidateMonthView();
    }

    public void setFirstDayOfWeek(int day) {
        firstDayOfWeek = day;
        invalidateMonthView();
    }

    public void setSelectionColor(int color) {
        selectionColor = color;
        invalidateMonthView();
    }

    public void setTopbarVisible(boolean visible) {
        title.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
