/*
 * Holds the two views of the adapter_filter_select_item layout, an ImageView and a TextView, and
 * provides inflate and bind to obtain a binding through DataBindingUtil.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.teldetro.mobile.iv.recipient.R;

/**
 * Binding base of layout adapter_filter_select_item; the views are the ones ItemSelectableBinding passes to this constructor.
 */
public abstract class FilterSelectItemBinding extends ViewDataBinding {

  @NonNull
  public final ImageView ivSel;

  @NonNull
  public final TextView tvItem;

  protected FilterSelectItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivSel,
      TextView tvItem) {
    // Base setup comes before the two fields are stored; both are final and set only here.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivSel = ivSel;
    this.tvItem = tvItem;
  }

  @NonNull
  public static FilterSelectItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.adapter_filter_select_item, root, attachToRoot);
  }

  @NonNull
  public static FilterSelectItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the returned root gets no layout params from a parent.
    return DataBindingUtil.inflate(inflater, R.layout.adapter_filter_select_item, null, false);
  }

  /**
   * Works on a view already inflated from this layout.
   */
  public static FilterSelectItemBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
