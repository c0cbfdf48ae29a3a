/*
 * Declares the binding for a configurable button item: a container, an icon, a card and a label,
 * exposed as public final fields. Callers create it through inflate, which loads
 * R.layout.item_configurable_button with ViewDataBinding.inflateInternal. No data variable is
 * declared, so callers set the icon and label on the views directly.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.teldetro.mobile.iv.recipient.R;

public abstract class ItemConfigurableButtonBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final CardView card;

  @NonNull
  public final TextView label;

  protected ItemConfigurableButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout container, ImageView icon, CardView card, TextView label) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.icon = icon;
    this.card = card;
    this.label = label;
  }

  @NonNull
  public static ItemConfigurableButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default DataBindingComponent, which is null when none has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemConfigurableButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passing attachToRoot true adds the inflated view to root; root may be null only if the view
    // is not attached.
    return ViewDataBinding.<ItemConfigurableButtonBinding>inflateInternal(inflater, R.layout.item_configurable_button, root, attachToRoot, component);
  }
}
