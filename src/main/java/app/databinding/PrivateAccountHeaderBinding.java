/*
 * Gives the item_private_account_header layout a binding type with no view fields, so callers
 * reach only its root through the base class. The static methods inflate or bind the layout
 * through DataBindingUtil and return the binding as this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.teldetro.mobile.iv.recipient.R;

/**
 * Binding base of layout item_private_account_header; the views are the ones RootLayoutBindingImpl passes to this constructor.
 */
public abstract class PrivateAccountHeaderBinding extends ViewDataBinding {

  /**
   * With no views or variables, the constructor only passes the component, the root and the
   * observed-field count to ViewDataBinding.
   */
  protected PrivateAccountHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static PrivateAccountHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.item_private_account_header, root, attachToRoot);
  }

  @NonNull
  public static PrivateAccountHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.item_private_account_header, null, false);
  }

  public static PrivateAccountHeaderBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
