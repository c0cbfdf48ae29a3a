/*
 * Exposes the button, the two images and the text view of layout row_account as final fields, and
 * creates the binding by inflating that layout or by binding an existing view. The fields are
 * filled only through the protected constructor, so the concrete subclass that DataBindingUtil
 * returns decides which view objects they hold.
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
 * Binding base of layout row_account; the views are the ones AccountDisableBinding passes to this constructor.
 */
public abstract class AccountDisableBindingBase extends ViewDataBinding {

  @NonNull
  public final ImageView accountDisableIv;

  @NonNull
  public final Button btnDelete;

  @NonNull
  public final ImageView imgArrow;

  @NonNull
  public final TextView txtAccount;

  protected AccountDisableBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView accountDisableIv,
      Button btnDelete,
      ImageView imgArrow,
      TextView txtAccount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accountDisableIv = accountDisableIv;
    this.btnDelete = btnDelete;
    this.imgArrow = imgArrow;
    this.txtAccount = txtAccount;
  }

  @NonNull
  public static AccountDisableBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.row_account, root, attachToRoot);
  }

  @NonNull
  public static AccountDisableBindingBase inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the caller adds the root view wherever
    // it is needed.
    return DataBindingUtil.inflate(inflater, R.layout.row_account, null, false);
  }

  public static AccountDisableBindingBase bind(@NonNull View view) {
    // The generic result is cast to this class on return, so the view must be the root of a
    // row_account layout that a matching subclass binds.
    return DataBindingUtil.bind(view);
  }
}
