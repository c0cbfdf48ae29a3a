/*
 * Abstract data binding for the item_calendar layout. It exposes an icon ImageView and two
 * TextViews, and declares no variables. The inflate methods take no parent, so the row is created
 * detached and its layout parameters come from the layout file.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.teldetro.mobile.iv.recipient.R;

public abstract class ItemCalendarBinding extends ViewDataBinding {

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView dayText;

  @NonNull
  public final TextView titleText;

  /**
   * Stores the three views that the concrete subclass located, in the field order above.
   */
  protected ItemCalendarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, TextView dayText, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.dayText = dayText;
    this.titleText = titleText;
  }

  /**
   * Delegates to the component overload with the default binding component.
   */
  @NonNull
  public static ItemCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null root and false means no parent layout parameters are applied and nothing is
    // attached.
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_calendar, null, false, component);
  }
}
