/*
 * Holds the two views of one migration account row, a radio button and a text view. A concrete
 * subclass finds the views and passes them in, and inflate and bind return that subclass through
 * DataBindingUtil.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.teldetro.mobile.iv.recipient.R;

/**
 * Binding base of layout item_migration_account; the views are the ones AccountRadioBinding passes to this constructor.
 */
public abstract class MigrationAccountItemBinding extends ViewDataBinding {

  @NonNull
  public final RadioButton rbAccount;

  @NonNull
  public final TextView tvDisable;

  /**
   * rbAccount must come before tvDisable. A RadioButton is also a TextView, so only the first
   * parameter's type guards against a swapped call.
   */
  protected MigrationAccountItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RadioButton rbAccount,
      TextView tvDisable) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rbAccount = rbAccount;
    this.tvDisable = tvDisable;
  }

  @NonNull
  public static MigrationAccountItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.item_migration_account, root, attachToRoot);
  }

  @NonNull
  public static MigrationAccountItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the row's root layout attributes are ignored, unlike the three-argument form
    // given a list parent.
    return DataBindingUtil.inflate(inflater, R.layout.item_migration_account, null, false);
  }

  public static MigrationAccountItemBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
