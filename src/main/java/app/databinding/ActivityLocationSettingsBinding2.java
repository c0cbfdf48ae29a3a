/*
 * Abstract data binding for the location settings layout. It exposes a toggle Switch, a content
 * LinearLayout, a RecyclerView and the included app bar binding as public final fields. No
 * variables are declared, so the static inflate methods are the whole API. Both of them inflate
 * R.layout.activity_location_settings through ViewDataBinding.inflateInternal.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import appbar.AppBarBinding;

import com.teldetro.mobile.iv.recipient.R;

public abstract class ActivityLocationSettingsBinding2 extends ViewDataBinding {

  /**
   * The included app bar layout's own binding, not a View.
   */
  @NonNull
  public final AppBarBinding appBar;

  @NonNull
  public final Switch toggleSwitch;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Receives views that the concrete subclass has already located. It only stores them.
   */
  protected ActivityLocationSettingsBinding2(Object _bindingComponent, View _root,
      int _localFieldCount, AppBarBinding appBar, Switch toggleSwitch, LinearLayout contentLayout,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.toggleSwitch = toggleSwitch;
    this.contentLayout = contentLayout;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static ActivityLocationSettingsBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityLocationSettingsBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout resource is activity_location_settings, even though the class name carries a 2
    // suffix.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_location_settings, root, attachToRoot, component);
  }
}
