/*
 * Exposes two images, a button and two texts of layout item_account_local as final fields, and
 * creates the binding by inflating that layout or by binding an existing root view. The fields are
 * set only by the protected constructor, whose subclass finds the views. The static methods go
 * through DataBindingUtil, which returns that subclass for the layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.teldetro.mobile.iv.recipient.R;

/**
 * Binding base of layout item_account_local; the views are the ones AccountDisableBindingImpl passes to this constructor.
 */
public abstract class AccountLocalItemBinding extends ViewDataBinding {

  @NonNull
  public final ImageView accountDisableIv;

  @NonNull
  public final Button btnDelete;

  @NonNull
  public final ImageView imgArrow;

  @NonNull
  public final TextView txtAccount;

  @NonNull
  public final TextView txtOrg;

  protected AccountLocalItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView accountDisableIv,
      Button btnDelete,
      ImageView imgArrow,
      TextView txtAccount,
      TextView txtOrg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accountDisableIv = accountDisableIv;
    this.btnDelete = btnDelete;
    this.imgArrow = imgArrow;
    this.txtAccount = txtAccount;
    this.txtOrg = txtOrg;
  }

  @NonNull
  public static AccountLocalItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // When root is given but attachToRoot is false, root only supplies layout parameters for the
    // inflated view.
    return DataBindingUtil.inflate(inflater, R.layout.item_account_local, root, attachToRoot);
  }

  @NonNull
  public static AccountLocalItemBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.item_account_local, null, false);
  }

  public static AccountLocalItemBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
