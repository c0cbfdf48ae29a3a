/*
 * Declares the binding for the profile screen layout. It exposes the included app bar binding, a
 * content LinearLayout, a title TextView, a WebView and an avatar ImageView as final fields set
 * once in the constructor.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.teldetro.mobile.iv.recipient.R;

import appbar.AppBarBinding;

public abstract class MyProfileBinding extends ViewDataBinding {
  @NonNull
  public final AppBarBinding appBar;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final WebView webView;

  @NonNull
  public final ImageView avatarImage;

  protected MyProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarBinding appBar, LinearLayout contentLayout, TextView titleText, WebView webView,
      ImageView avatarImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.webView = webView;
    this.avatarImage = avatarImage;
  }

  @NonNull
  public static MyProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default binding component so callers need not pass one.
    return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MyProfileBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // Inflates activity_my_profile and attaches it to root only when attachToRoot is true, while a
    // non-null root still supplies layout parameters. The library's result is then cast to this
    // type.
    return (MyProfileBinding)inflateInternal(inflater, R.layout.activity_my_profile, root, attachToRoot, bindingComponent);
  }
}
