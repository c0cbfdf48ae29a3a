/*
 * Holds typed references to the views of the fragment_safe_corridor_explanation layout: five text
 * views and a divider. The protected constructor stores the views a subclass maps from the
 * inflated tree. The static methods obtain that subclass through DataBindingUtil and return it as
 * this type.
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
 * Binding base of layout fragment_safe_corridor_explanation; the views are the ones PermissionBinding passes to this constructor.
 */
public abstract class PermissionBindingBase extends ViewDataBinding {

  @NonNull
  public final TextView settingsButton;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView title;

  /**
   * All five TextView parameters share one type, so the compiler cannot catch a subclass that
   * passes them in the wrong order; the order here must match the order of the call.
   */
  protected PermissionBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      TextView settingsButton,
      TextView descriptionText,
      TextView detailText,
      TextView subtitleText,
      View divider,
      TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.settingsButton = settingsButton;
    this.descriptionText = descriptionText;
    this.detailText = detailText;
    this.subtitleText = subtitleText;
    this.divider = divider;
    this.title = title;
  }

  @NonNull
  public static PermissionBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // its layout parameters.
    return DataBindingUtil.inflate(inflater, R.layout.fragment_safe_corridor_explanation, root, attachToRoot);
  }

  @NonNull
  public static PermissionBindingBase inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.fragment_safe_corridor_explanation, null, false);
  }

  public static PermissionBindingBase bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
