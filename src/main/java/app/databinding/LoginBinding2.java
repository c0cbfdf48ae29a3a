/*
 * Declares the binding for R.layout.activity_login: an included app bar binding and a FrameLayout
 * container, both public final fields. inflate loads the layout through
 * ViewDataBinding.inflateInternal and returns the concrete binding for it. There is no data
 * variable, so callers fill the container and set up the app bar themselves.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.teldetro.mobile.iv.recipient.R;
import appbar.AppBarBinding;

public abstract class LoginBinding2 extends ViewDataBinding {
  @NonNull
  public final AppBarBinding appBar;

  @NonNull
  public final FrameLayout container;

  protected LoginBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarBinding appBar, FrameLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    // appBar is a binding of its own, not a view, so its views are reached through its fields.
    this.appBar = appBar;
    this.container = container;
  }

  @NonNull
  public static LoginBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component, which is null if none has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LoginBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated view is added to root right away.
    return ViewDataBinding.<LoginBinding2>inflateInternal(inflater, R.layout.activity_login, root, attachToRoot, component);
  }
}
