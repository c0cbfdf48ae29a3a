/*
 * Binding for the calendar fragment layout that exposes a calendar view, a list, two linear
 * layouts and a title text as public final fields. inflate forwards to inflateWithComponent with
 * the default binding component. That method inflates R.layout.fragment_calendar through
 * ViewDataBinding.inflateInternal and casts the result, so the layout must resolve to a subclass
 * of this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.teldetro.mobile.iv.recipient.R;

public abstract class CalendarBinding extends ViewDataBinding {
    @NonNull
    public final com.prolificinteractive.materialcalendarview.MaterialCalendarView calendarView;
    @NonNull
    public final android.widget.ListView listView;
    @NonNull
    public final android.widget.LinearLayout headerLayout;
    @NonNull
    public final android.widget.LinearLayout contentLayout;
    @NonNull
    public final android.widget.TextView titleText;

    protected CalendarBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.prolificinteractive.materialcalendarview.MaterialCalendarView calendarView
        , android.widget.ListView listView
        , android.widget.LinearLayout headerLayout
        , android.widget.LinearLayout contentLayout
        , android.widget.TextView titleText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.calendarView = calendarView;
        this.listView = listView;
        this.headerLayout = headerLayout;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
    }
    @NonNull
    public static CalendarBinding inflate(@NonNull LayoutInflater inflater) {
        // getDefaultComponent returns whatever component was installed through DataBindingUtil, or
        // null if none was, in which case no custom binding component is used.
        return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static CalendarBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // The parent is null and attachToRoot is false, so the view comes back unattached and the
        // layout attributes on its root element are not applied until a caller adds it to a
        // parent.
        return (CalendarBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.fragment_calendar, null, false, component);
    }
}
