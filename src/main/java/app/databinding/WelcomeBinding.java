/*
 * Holds the four views of the fragment_welcome layout: an ImageView, a LinearLayout row and two
 * TextViews. It inflates that layout into an optional parent. The constructor only stores the
 * views it receives. The short inflate overload forwards to the deprecated one with the default
 * binding component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.teldetro.mobile.iv.recipient.R;

public abstract class WelcomeBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iconView;

  @NonNull
  public final LinearLayout rowLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  protected WelcomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconView, LinearLayout rowLayout, TextView titleText, TextView subtitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconView = iconView;
    this.rowLayout = rowLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @NonNull
  public static WelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // The root is attached to parent only when attachToParent is true; with a null parent the
    // layout is inflated on its own.
    return ViewDataBinding.<WelcomeBinding>inflateInternal(inflater, R.layout.fragment_welcome, parent, attachToParent, component);
  }
}
