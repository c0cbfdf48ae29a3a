/*
 * Gives typed access to the views of layout account_activate, with the app bar include exposed as
 * its own binding. A subclass supplies the concrete view objects through the protected constructor
 * and does the binding work. The static methods go through DataBindingUtil, which looks up the
 * subclass registered for the layout and returns it as this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import appbar.AppBarBinding;
import com.teldetro.mobile.iv.recipient.R;

/**
 * Binding of layout account_activate, with the views and variables its callers use.
 */
public abstract class AccountActivateBinding extends ViewDataBinding {
  @NonNull
  public final EditText codeEdit;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final EditText phoneEdit;

  @NonNull
  public final AppBarBinding toolbarBinding;

  @NonNull
  public final TextView valueText;

  protected AccountActivateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText codeEdit,
      ImageView iconImage,
      TextView labelText,
      EditText phoneEdit,
      AppBarBinding toolbarBinding,
      TextView valueText) {
    // The base class is set up first; _localFieldCount tells it how many observable slots the
    // subclass will track.
    super(_bindingComponent, _root, _localFieldCount);
    this.codeEdit = codeEdit;
    this.iconImage = iconImage;
    this.labelText = labelText;
    this.phoneEdit = phoneEdit;
    this.toolbarBinding = toolbarBinding;
    this.valueText = valueText;
  }

  @NonNull
  public static AccountActivateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.account_activate, root, attachToRoot);
  }

  @NonNull
  public static AccountActivateBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root view's XML layout parameters are not applied and the view is
    // left unattached.
    return DataBindingUtil.inflate(inflater, R.layout.account_activate, null, false);
  }

  public static AccountActivateBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
