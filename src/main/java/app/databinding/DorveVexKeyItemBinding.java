/*
 * Exposes the single key TextView of the item_contact_tracing_key layout and inflates that layout
 * detached from any parent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.teldetro.mobile.iv.recipient.R;

public abstract class DorveVexKeyItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView keyText;

  protected DorveVexKeyItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView keyText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.keyText = keyText;
  }

  @NonNull
  public static DorveVexKeyItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the library's default binding component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DorveVexKeyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // With a null parent and no attachment, the root gets no layout params from a container, so
    // the caller supplies them when adding it.
    return ViewDataBinding.<DorveVexKeyItemBinding>inflateInternal(inflater, R.layout.item_contact_tracing_key, null, false, bindingComponent);
  }
}
