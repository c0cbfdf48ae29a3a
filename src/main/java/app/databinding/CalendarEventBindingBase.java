/*
 * Gives typed access to the text views of the event_detail_item layout and creates that binding
 * through DataBindingUtil. A subclass resolves the views and passes them to the protected
 * constructor, which keeps them in final public fields. The inflate and bind methods return the
 * DataBindingUtil result typed as this class.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.teldetro.mobile.iv.recipient.R;

/**
 * Binding of layout event_detail_item, with the views and variables its callers use.
 */
public abstract class CalendarEventBindingBase extends ViewDataBinding {
  /**
   * All six fields are TextViews, so the constructor's argument order alone decides which view
   * each field holds.
   */
  @NonNull
  public final TextView calendarId;

  @NonNull
  public final TextView calendarName;

  @NonNull
  public final TextView eventId;

  @NonNull
  public final TextView eventType;

  @NonNull
  public final TextView shiftSchedule;

  @NonNull
  public final TextView timeRange;

  protected CalendarEventBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      TextView calendarId,
      TextView calendarName,
      TextView eventId,
      TextView eventType,
      TextView shiftSchedule,
      TextView timeRange) {
    // ViewDataBinding records the root and local field count before the fields are set.
    super(_bindingComponent, _root, _localFieldCount);
    this.calendarId = calendarId;
    this.calendarName = calendarName;
    this.eventId = eventId;
    this.eventType = eventType;
    this.shiftSchedule = shiftSchedule;
    this.timeRange = timeRange;
  }

  @NonNull
  public static CalendarEventBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot true the item becomes a child of root; with false root only supplies
    // layout parameters, as a list row needs.
    return DataBindingUtil.inflate(inflater, R.layout.event_detail_item, root, attachToRoot);
  }

  @NonNull
  public static CalendarEventBindingBase inflate(@NonNull LayoutInflater inflater) {
    // Inflated without a parent, so the caller must add the returned root.
    return DataBindingUtil.inflate(inflater, R.layout.event_detail_item, null, false);
  }

  /**
   * Accepts only a view inflated from event_detail_item.
   */
  public static CalendarEventBindingBase bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
