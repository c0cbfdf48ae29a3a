/*
 * Abstract binding for a list row with a check box and a title text, created from ringtone_item.
 * Its inflate overloads take no parent, so the returned root view is detached and has no parent
 * layout parameters until a caller adds it to a container.
 */
package app.databinding;

import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.teldetro.mobile.iv.recipient.R;

public abstract class RingtoneItemBinding extends ViewDataBinding {

  @NonNull
  public final android.widget.CheckBox checkBox;
  @NonNull
  public final android.widget.TextView titleText;
  protected RingtoneItemBinding(java.lang.Object _bindingComponent, android.view.View _root, int _localFieldCount
    , android.widget.CheckBox checkBox, android.widget.TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkBox = checkBox;
    this.titleText = titleText;
  }
  @NonNull
  public static RingtoneItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default binding component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RingtoneItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // A null root and attachToRoot false mean the caller must add the binding's root view to a
    // container itself.
    return ViewDataBinding.<RingtoneItemBinding>inflateInternal(inflater, R.layout.ringtone_item, null, false, bindingComponent);
  }
}
