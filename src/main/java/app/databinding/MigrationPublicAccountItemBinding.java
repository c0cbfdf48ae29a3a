/*
 * Abstract binding for the migration public-account item layout. It exposes a single TextView,
 * which a generated subclass supplies; inflate creates instances through the data binding runtime.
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

public abstract class MigrationPublicAccountItemBinding extends ViewDataBinding {

  /**
   * The only view reference this binding exposes.
   */
  @NonNull
  public final TextView titleText;

  protected MigrationPublicAccountItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
  }

  @NonNull
  public static MigrationPublicAccountItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MigrationPublicAccountItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot pass through to the inflater; with a null root the item gets no layout
    // params from a parent.
    return ViewDataBinding.<MigrationPublicAccountItemBinding>inflateInternal(inflater, R.layout.item_migration_public_account, root, attachToRoot, component);
  }
}
