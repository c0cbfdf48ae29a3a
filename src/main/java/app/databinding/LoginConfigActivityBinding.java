/*
 * Holds typed references to the views of the activity_login_config layout: an included app bar, a
 * title, a container, three icon and label pairs and a root RelativeLayout. It inflates that
 * layout through the data binding library, and the concrete subclass created on inflation supplies
 * each view through the constructor.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.teldetro.mobile.iv.recipient.R;

import appbar.AppBarBinding;

public abstract class LoginConfigActivityBinding extends ViewDataBinding {
  @NonNull
  public final AppBarBinding appBar;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView iconFirst;

  @NonNull
  public final ImageView iconSecond;

  @NonNull
  public final ImageView iconThird;

  @NonNull
  public final TextView labelFirst;

  @NonNull
  public final TextView labelSecond;

  @NonNull
  public final TextView labelThird;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final TextView titleText;

  /**
   * Parameter order is app bar, title, container, the three icons, the three labels, then the root
   * layout. This differs from the alphabetical field order, so positional callers must follow this
   * list.
   */
  protected LoginConfigActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarBinding appBar, TextView titleText, LinearLayout container, ImageView iconFirst,
      ImageView iconSecond, ImageView iconThird, TextView labelFirst, TextView labelSecond,
      TextView labelThird, RelativeLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.titleText = titleText;
    this.container = container;
    this.iconFirst = iconFirst;
    this.iconSecond = iconSecond;
    this.iconThird = iconThird;
    this.labelFirst = labelFirst;
    this.labelSecond = labelSecond;
    this.labelThird = labelThird;
    this.rootLayout = rootLayout;
  }

  @NonNull
  public static LoginConfigActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes the library's default binding component.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LoginConfigActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object bindingComponent) {
    // Inflation and binding happen in one step, so every field is set before the caller sees the
    // object.
    return ViewDataBinding.<LoginConfigActivityBinding>inflateInternal(inflater, R.layout.activity_login_config, parent, attachToParent, bindingComponent);
  }
}
