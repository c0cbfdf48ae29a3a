/*
 * Holds the single ClearEditText of layout local_action_view and creates or finds the concrete
 * binding through DataBindingUtil. The class declares no variable or setter, so callers only read
 * editText.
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
import com.teldetro.mobile.widget.ClearEditText;

/**
 * Binding base of layout local_action_view; the views are the ones ClearEditTextBinding2 passes to this constructor.
 */
public abstract class ClearEditTextBindingBase extends ViewDataBinding {

  @NonNull
  public final ClearEditText editText;

  protected ClearEditTextBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      ClearEditText editText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.editText = editText;
  }

  @NonNull
  public static ClearEditTextBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The return type is inferred, so if the layout's binding is not this type the cast throws
    // ClassCastException.
    return DataBindingUtil.inflate(inflater, R.layout.local_action_view, root, attachToRoot);
  }

  @NonNull
  public static ClearEditTextBindingBase inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.local_action_view, null, false);
  }

  public static ClearEditTextBindingBase bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
