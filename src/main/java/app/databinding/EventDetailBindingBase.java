/*
 * Abstract binding for item_calendar_event that holds eight TextViews as public final fields and
 * declares no variables. EventDetailBinding, its subclass shown above, finds the views by id into
 * slots 1 to 8 and passes them here in that order with zero local fields. The inflate and bind
 * methods return such an instance through DataBindingUtil.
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
 * Binding of layout item_calendar_event, with the views and variables its callers use.
 */
public abstract class EventDetailBindingBase extends ViewDataBinding {
  @NonNull
  public final TextView calendarId;

  @NonNull
  public final TextView calendarName;

  @NonNull
  public final TextView endTime;

  @NonNull
  public final TextView eventId;

  @NonNull
  public final TextView eventType;

  @NonNull
  public final TextView shiftName;

  @NonNull
  public final TextView staffReplacement;

  @NonNull
  public final TextView startTime;

  /**
   * All eight parameters are TextViews, so the compiler cannot catch a swap. The order must track
   * the slot order in EventDetailBinding, e.g. endTime is slot 3 and startTime is slot 8.
   */
  protected EventDetailBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      TextView calendarId,
      TextView calendarName,
      TextView endTime,
      TextView eventId,
      TextView eventType,
      TextView shiftName,
      TextView staffReplacement,
      TextView startTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.calendarId = calendarId;
    this.calendarName = calendarName;
    this.endTime = endTime;
    this.eventId = eventId;
    this.eventType = eventType;
    this.shiftName = shiftName;
    this.staffReplacement = staffReplacement;
    this.startTime = startTime;
  }

  @NonNull
  public static EventDetailBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.item_calendar_event, root, attachToRoot);
  }

  @NonNull
  public static EventDetailBindingBase inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.item_calendar_event, null, false);
  }

  public static EventDetailBindingBase bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
