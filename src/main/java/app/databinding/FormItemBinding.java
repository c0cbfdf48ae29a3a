/*
 * Binding base for the item_form layout: five views held in public final fields and one bindable
 * Form variable. DataBindingUtil, through inflate or bind, creates the concrete subclass, which
 * passes the views to the protected constructor. setForm is abstract, so what happens to a new
 * Form is left to that subclass, while getForm reads mForm directly.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.teldetro.mobile.iv.recipient.R;
import com.teldetro.mobile.iv.recipient.data.remote.model.Form;

/**
 * Binding base of layout item_form; the views are the ones FormItemBinding2 passes to this constructor.
 */
public abstract class FormItemBinding extends ViewDataBinding {

  @NonNull
  public final ConstraintLayout clFormItem;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvTags;

  /**
   * Null until assigned; being protected, it can be written by subclasses and by code in this
   * package.
   */
  @Bindable
  protected Form mForm;

  protected FormItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clFormItem,
      CardView cardView,
      TextView tvTitle,
      TextView tvDate,
      TextView tvTags) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clFormItem = clFormItem;
    this.cardView = cardView;
    this.tvTitle = tvTitle;
    this.tvDate = tvDate;
    this.tvTags = tvTags;
  }

  public abstract void setForm(@Nullable Form form);

  @Nullable
  public Form getForm() {
    // Returns the stored Form or null, without triggering any rebind.
    return mForm;
  }

  @NonNull
  public static FormItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Fails with ClassCastException if the layout's binding is not a FormItemBinding.
    return DataBindingUtil.inflate(inflater, R.layout.item_form, root, attachToRoot);
  }

  @NonNull
  public static FormItemBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.item_form, null, false);
  }

  public static FormItemBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
