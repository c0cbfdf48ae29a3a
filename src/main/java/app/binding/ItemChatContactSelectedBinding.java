/*
 * Inflates or binds the item_chat_contact_selected layout through DataBindingUtil, which resolves
 * the concrete binding for that layout id; no view fields are declared here, so callers reach
 * views through the binding's root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.teldetro.mobile.iv.recipient.R;

/**
 * Binding of layout item_chat_contact_selected, with the views and variables its callers use.
 */
public abstract class ItemChatContactSelectedBinding extends ViewDataBinding {
  protected ItemChatContactSelectedBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemChatContactSelectedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.item_chat_contact_selected, root, attachToRoot);
  }

  @NonNull
  public static ItemChatContactSelectedBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and attachToRoot false, so the root is returned detached and without layout params
    // from a parent.
    return DataBindingUtil.inflate(inflater, R.layout.item_chat_contact_selected, null, false);
  }

  public static ItemChatContactSelectedBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
