/*
 * Abstract data binding for the dialog_phone_text layout. It exposes a title TextView and a
 * message TextView, and holds a bindable ContactActionHelper as its model. The inflate methods
 * take no parent, so the view is created detached and the caller attaches it later. The concrete
 * subclass implements setViewModel, which writes the field that getViewModel reads.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.crisis2.ContactActionHelper;

import com.teldetro.mobile.iv.recipient.R;

public abstract class DialogPhoneTextBinding extends ViewDataBinding {

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView messageText;

  /**
   * Null until setViewModel runs. Only the subclass writes it.
   */
  @Bindable
  protected ContactActionHelper viewModel;

  protected DialogPhoneTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText, TextView messageText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.messageText = messageText;
  }

  public abstract void setViewModel(@Nullable ContactActionHelper viewModel);

  @Nullable
  public ContactActionHelper getViewModel() {
    return viewModel;
  }

  /**
   * Inflates without a parent view, so layout parameters come from the layout file alone.
   */
  @NonNull
  public static DialogPhoneTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogPhoneTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null and false makes inflateInternal return an unattached view tree.
    return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_phone_text, null, false, component);
  }
}
