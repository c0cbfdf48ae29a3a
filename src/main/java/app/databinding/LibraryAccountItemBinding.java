/*
 * Holds typed references to the two icons and two texts of the item_library_account layout and
 * inflates that layout through the data binding library.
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

public abstract class LibraryAccountItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView detailText;

  @NonNull
  public final ImageView iconLeft;

  @NonNull
  public final ImageView iconRight;

  @NonNull
  public final TextView nameText;

  /**
   * Unlike the field order, the signature lists the left and right icons before the name and
   * detail texts, and subclasses pass views in this order.
   */
  protected LibraryAccountItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconLeft, ImageView iconRight, TextView nameText, TextView detailText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconLeft = iconLeft;
    this.iconRight = iconRight;
    this.nameText = nameText;
    this.detailText = detailText;
  }

  @NonNull
  public static LibraryAccountItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses the library's default binding component when none is given.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LibraryAccountItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object bindingComponent) {
    // The library chooses the concrete subclass returned here from the layout resource.
    return ViewDataBinding.<LibraryAccountItemBinding>inflateInternal(inflater, R.layout.item_library_account, parent, attachToParent, bindingComponent);
  }
}
