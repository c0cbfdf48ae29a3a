/*
 * Abstract binding for dialog_location_sharing with no view fields and no variables. The inflate
 * and bind methods reach the concrete class through DataBindingUtil.
 * DialogLocationPermissionBinding, shown above, is that kind of subclass: it passes zero local
 * fields and only clears its dirty flags on each binding pass.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.teldetro.mobile.iv.recipient.R;

/**
 * Binding of layout dialog_location_sharing, with the views and variables its callers use.
 */
public abstract class DialogLocationSharingBinding extends ViewDataBinding {
  protected DialogLocationSharingBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static DialogLocationSharingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.dialog_location_sharing, root, attachToRoot);
  }

  @NonNull
  public static DialogLocationSharingBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.dialog_location_sharing, null, false);
  }

  public static DialogLocationSharingBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
