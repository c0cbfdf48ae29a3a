/*
 * Abstract binding for address_layout. It holds an ImageView, a RelativeLayout and a TextView as
 * final fields, plus a bindable IncidentViewModel item. Storing the item is left to the subclass
 * through the abstract setItem. getItem reads the field directly, so it returns whatever the
 * subclass last stored, or null before any call.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.contact.viewmodel.IncidentViewModel;
import com.teldetro.mobile.iv.recipient.R;

/**
 * Binding base of layout address_layout; the views are the ones DetailMapIconBinding passes to this constructor.
 */
public abstract class DetailMapIconBindingBase extends ViewDataBinding {

  @NonNull
  public final ImageView ivDetailMapIcon;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView label;

  @Bindable
  protected IncidentViewModel item;

  protected DetailMapIconBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivDetailMapIcon,
      RelativeLayout container,
      TextView label) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivDetailMapIcon = ivDetailMapIcon;
    this.container = container;
    this.label = label;
  }

  public abstract void setItem(@Nullable IncidentViewModel item);

  @Nullable
  public IncidentViewModel getItem() {
    return item;
  }

  @NonNull
  public static DetailMapIconBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.address_layout, root, attachToRoot);
  }

  @NonNull
  public static DetailMapIconBindingBase inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout parameters are not resolved against any
    // container.
    return DataBindingUtil.inflate(inflater, R.layout.address_layout, null, false);
  }

  public static DetailMapIconBindingBase bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
