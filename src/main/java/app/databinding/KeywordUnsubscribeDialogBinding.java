/*
 * Abstract binding for the dialog_keyword_unsubscribe layout, with confirm and dismiss buttons and
 * a message TextView. The one-argument inflate supplies the default component. The deprecated
 * overload then inflates with no parent and no attachment, which suits a view handed to a dialog
 * afterwards.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.teldetro.mobile.iv.recipient.R;

public abstract class KeywordUnsubscribeDialogBinding extends ViewDataBinding {
  @NonNull
  public final Button confirm;

  @NonNull
  public final Button dismiss;

  @NonNull
  public final TextView dismissMessage;

  protected KeywordUnsubscribeDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button confirm, Button dismiss, TextView dismissMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.confirm = confirm;
    this.dismiss = dismiss;
    this.dismissMessage = dismissMessage;
  }

  @NonNull
  public static KeywordUnsubscribeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static KeywordUnsubscribeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root's layout attributes are not applied at inflation, so sizing is left
    // to whatever container later holds the view.
    return ViewDataBinding.<KeywordUnsubscribeDialogBinding>inflateInternal(inflater, R.layout.dialog_keyword_unsubscribe, null, false, component);
  }
}
