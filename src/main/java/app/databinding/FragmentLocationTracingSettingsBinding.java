/*
 * Exposes layout fragment_location_tracing_settings as three Switch fields, a title TextView and a
 * middle RelativeLayout, for a concrete subclass to fill in. It declares no bindable variable, so
 * nothing here pushes data into these views. Instances come from the inflate methods or bind, each
 * of which asks DataBindingUtil for this layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.teldetro.mobile.iv.recipient.R;

/**
 * Binding of layout fragment_location_tracing_settings, with the views and variables its callers use.
 */
public abstract class FragmentLocationTracingSettingsBinding extends ViewDataBinding {
  @NonNull
  public final Switch firstSwitch;

  @NonNull
  public final RelativeLayout middleRelativeLayout;

  @NonNull
  public final Switch secondSwitch;

  @NonNull
  public final Switch thirdSwitch;

  @NonNull
  public final TextView titleText;

  protected FragmentLocationTracingSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Switch firstSwitch,
      RelativeLayout middleRelativeLayout,
      Switch secondSwitch,
      Switch thirdSwitch,
      TextView titleText) {
    // Forwards _localFieldCount so the base class can size its table of field listeners; the views
    // are kept as given.
    super(_bindingComponent, _root, _localFieldCount);
    this.firstSwitch = firstSwitch;
    this.middleRelativeLayout = middleRelativeLayout;
    this.secondSwitch = secondSwitch;
    this.thirdSwitch = thirdSwitch;
    this.titleText = titleText;
  }

  @NonNull
  public static FragmentLocationTracingSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // A non-null root provides the layout parameters, and the view is added to it only when
    // attachToRoot is true.
    return DataBindingUtil.inflate(inflater, R.layout.fragment_location_tracing_settings, root, attachToRoot);
  }

  @NonNull
  public static FragmentLocationTracingSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates the same layout with no parent, so the returned root view is not attached anywhere.
    return DataBindingUtil.inflate(inflater, R.layout.fragment_location_tracing_settings, null, false);
  }

  public static FragmentLocationTracingSettingsBinding bind(@NonNull View view) {
    // Returns the binding already tagged on view if there is one, or else creates it; unlike
    // inflate, the result carries no @NonNull.
    return DataBindingUtil.bind(view);
  }
}
