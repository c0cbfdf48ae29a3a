/*
 * Exposes a Switch and a TextView from layout item_location_settings as final fields that a
 * subclass constructor assigns once. The static factories create or attach the binding through
 * DataBindingUtil.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.teldetro.mobile.iv.recipient.R;

/**
 * Binding base of layout item_location_settings; the views are the ones PublicAgenciesBinding passes to this constructor.
 */
public abstract class ItemLocationSettingsBinding extends ViewDataBinding {

  @NonNull
  public final Switch cbPublicAgencies;

  @NonNull
  public final TextView tvOrgName;

  protected ItemLocationSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Switch cbPublicAgencies,
      TextView tvOrgName) {
    // Initialises the base binding before the two view fields are assigned, because the fields are
    // final and are set exactly once here.
    super(_bindingComponent, _root, _localFieldCount);
    this.cbPublicAgencies = cbPublicAgencies;
    this.tvOrgName = tvOrgName;
  }

  @NonNull
  public static ItemLocationSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.item_location_settings, root, attachToRoot);
  }

  @NonNull
  public static ItemLocationSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.item_location_settings, null, false);
  }

  public static ItemLocationSettingsBinding bind(@NonNull View view) {
    // The result is cast to this type on return, so a view whose binding belongs to another layout
    // throws ClassCastException.
    return DataBindingUtil.bind(view);
  }
}
