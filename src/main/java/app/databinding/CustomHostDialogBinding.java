/*
 * Holds the three EditText fields of the dialog_custom_host layout and inflates it. Both inflate
 * overloads end in the same library call; the short one supplies the default binding component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.teldetro.mobile.iv.recipient.R;

public abstract class CustomHostDialogBinding extends ViewDataBinding {
  @NonNull
  public final EditText firstInput;

  @NonNull
  public final EditText secondInput;

  @NonNull
  public final EditText thirdInput;

  protected CustomHostDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText firstInput, EditText secondInput, EditText thirdInput) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstInput = firstInput;
    this.secondInput = secondInput;
    this.thirdInput = thirdInput;
  }

  @NonNull
  public static CustomHostDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CustomHostDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attaching, so the caller must add the returned root view to a
    // container itself.
    return ViewDataBinding.<CustomHostDialogBinding>inflateInternal(inflater, R.layout.dialog_custom_host, null, false, component);
  }
}
