/*
 * Abstract binding that holds the icon, event name, date and address views of the
 * activity_exposure_event layout. Its inflate overloads inflate that layout through
 * ViewDataBinding.inflateInternal and return the binding created for it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.teldetro.mobile.iv.recipient.R;

public abstract class ExposureEventBinding extends ViewDataBinding {

  @NonNull
  public final android.widget.ImageView ivIcon;
  @NonNull
  public final android.widget.TextView tvAddress;
  @NonNull
  public final android.widget.TextView tvDate;
  @NonNull
  public final android.widget.TextView tvEventName;
  protected ExposureEventBinding(java.lang.Object _bindingComponent, android.view.View _root, int _localFieldCount
    , android.widget.ImageView ivIcon, android.widget.TextView tvEventName, android.widget.TextView tvDate, android.widget.TextView tvAddress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivIcon = ivIcon;
    this.tvEventName = tvEventName;
    this.tvDate = tvDate;
    this.tvAddress = tvAddress;
  }
  @NonNull
  public static ExposureEventBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component by delegating to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ExposureEventBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // layout parameters and the caller attaches the view later.
    return ViewDataBinding.<ExposureEventBinding>inflateInternal(inflater, R.layout.activity_exposure_event, root, attachToRoot, bindingComponent);
  }
}
