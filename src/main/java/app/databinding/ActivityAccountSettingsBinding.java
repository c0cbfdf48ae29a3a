/*
 * Abstract data binding for the account settings layout: it exposes that layout's views as public
 * final fields and holds a bindable AccountSettingsViewModel. Callers get an instance through the
 * static inflate methods, which inflate R.layout.activity_account_settings through
 * ViewDataBinding.inflateInternal. A concrete subclass, chosen by the data binding runtime,
 * locates the views and passes them to the constructor. It also implements setViewModel, which
 * writes the protected viewModel field that getViewModel reads back.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import appbar.AppBarBinding;
import app.chat.contacts.AccountSettingsViewModel;

import com.teldetro.mobile.iv.recipient.R;

public abstract class ActivityAccountSettingsBinding extends ViewDataBinding {

  /**
   * The included app bar layout is held as its own binding object, not as a View, so its views are
   * reached through this field's members.
   */
  @NonNull
  public final AppBarBinding appBar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final Switch pushSwitch;

  @NonNull
  public final Switch emailSwitch;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final ImageView arrowImage;

  @NonNull
  public final RelativeLayout nameLayout;

  @NonNull
  public final RelativeLayout phoneLayout;

  @NonNull
  public final RelativeLayout emailLayout;

  @NonNull
  public final RelativeLayout passwordLayout;

  @NonNull
  public final RelativeLayout languageLayout;

  @NonNull
  public final TextView versionText;

  @NonNull
  public final RelativeLayout logoutLayout;

  @NonNull
  public final LinearLayout settingsLayout;

  @NonNull
  public final TextView logoutText;

  @Bindable
  protected AccountSettingsViewModel viewModel;

  /**
   * The subclass has already found every view, so this only stores the references.
   * _localFieldCount tells the base class how many observable fields it will track by index.
   */
  protected ActivityAccountSettingsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppBarBinding appBar, TextView titleText, Switch pushSwitch,
      Switch emailSwitch, ImageView avatarImage, ImageView arrowImage, RelativeLayout nameLayout,
      RelativeLayout phoneLayout, RelativeLayout emailLayout, RelativeLayout passwordLayout,
      RelativeLayout languageLayout, TextView versionText, RelativeLayout logoutLayout,
      LinearLayout settingsLayout, TextView logoutText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.titleText = titleText;
    this.pushSwitch = pushSwitch;
    this.emailSwitch = emailSwitch;
    this.avatarImage = avatarImage;
    this.arrowImage = arrowImage;
    this.nameLayout = nameLayout;
    this.phoneLayout = phoneLayout;
    this.emailLayout = emailLayout;
    this.passwordLayout = passwordLayout;
    this.languageLayout = languageLayout;
    this.versionText = versionText;
    this.logoutLayout = logoutLayout;
    this.settingsLayout = settingsLayout;
    this.logoutText = logoutText;
  }

  /**
   * Abstract because storing the model and scheduling the rebind is done by the concrete subclass.
   */
  public abstract void setViewModel(@Nullable AccountSettingsViewModel viewModel);

  @Nullable
  public AccountSettingsViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static ActivityAccountSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default DataBindingComponent, which is null unless the app has set
    // one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAccountSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout parameters; when it is true, the
    // inflated tree is also added to root.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_account_settings, root, attachToRoot, component);
  }
}
