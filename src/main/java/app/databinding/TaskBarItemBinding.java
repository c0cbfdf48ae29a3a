/*
 * Abstract binding type for the item_task_bar layout that exposes its one TextView and offers
 * static inflate and bind helpers; DataBindingUtil creates the concrete subclass for that layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.teldetro.mobile.iv.recipient.R;

/**
 * Binding of layout item_task_bar, with the views and variables its callers use.
 */
public abstract class TaskBarItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvListName;

  protected TaskBarItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvListName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvListName = tvListName;
  }

  @NonNull
  public static TaskBarItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // attachToRoot is passed through unchanged; the one-argument overload below passes a null root
    // and false.
    return DataBindingUtil.inflate(inflater, R.layout.item_task_bar, root, attachToRoot);
  }

  @NonNull
  public static TaskBarItemBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.item_task_bar, null, false);
  }

  public static TaskBarItemBinding bind(@NonNull View view) {
    // Binds a view that is already inflated; the result is cast to this type, so the view must
    // come from item_task_bar.
    return DataBindingUtil.bind(view);
  }
}
