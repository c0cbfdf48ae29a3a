/*
 * An abstract base holding the views of a screen: an included app bar binding, a container frame,
 * a logo, a button row and a scroll view. It also offers static factories that inflate its layout
 * resource and return the binding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.teldetro.mobile.iv.recipient.R;

import appbar.AppBarBinding;

public abstract class NixleVerifyBinding extends ViewDataBinding {
  @NonNull
  public final AppBarBinding toolbar;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final LinearLayout buttons;

  @NonNull
  public final ScrollView scrollView;

  protected NixleVerifyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarBinding toolbar, FrameLayout container, ImageView logo, LinearLayout buttons,
      ScrollView scrollView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.container = container;
    this.logo = logo;
    this.buttons = buttons;
    this.scrollView = scrollView;
  }

  @NonNull
  public static NixleVerifyBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the overload below, passing the default binding component held by
    // DataBindingUtil.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NixleVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // itself. The bindingComponent is handed on to the created binding.
    return ViewDataBinding.<NixleVerifyBinding>inflateInternal(inflater, R.layout.activity_nixle_verify, null, false, bindingComponent);
  }
}
