/*
 * Typed view holder for the account migration screen. The constructor stores the views it receives
 * as public final fields. The static factories inflate the layout or attach to an existing view
 * through DataBindingUtil, which returns the concrete binding that fills those fields, so callers
 * reach each view directly instead of looking it up by id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.teldetro.mobile.iv.recipient.R;
import com.teldetro.mobile.widget.NoScrollListView;

/**
 * Binding base of layout activity_migration_select_org; the views are the ones AccountsMigrationBinding passes to this constructor.
 */
public abstract class AbstractAccountsMigrationBinding extends ViewDataBinding {

  @NonNull
  public final TextView btnLater;

  @NonNull
  public final TextView btnNow;

  /**
   * A NoScrollListView, held by its own widget type so its methods are reachable without a cast.
   */
  @NonNull
  public final NoScrollListView listPrivateAccounts;

  @NonNull
  public final RadioButton rbPublicAccount;

  @NonNull
  public final RecyclerView rvAccounts;

  @NonNull
  public final ScrollView scrollviewAccountsAll;

  @NonNull
  public final TextView tvMigrationInfo;

  @NonNull
  public final TextView tvMigrationTitle;

  /**
   * _localFieldCount goes to ViewDataBinding, which tracks that many observable local fields; the
   * views are assigned once here and never change.
   */
  protected AbstractAccountsMigrationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnLater,
      TextView btnNow,
      NoScrollListView listPrivateAccounts,
      RadioButton rbPublicAccount,
      RecyclerView rvAccounts,
      ScrollView scrollviewAccountsAll,
      TextView tvMigrationInfo,
      TextView tvMigrationTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLater = btnLater;
    this.btnNow = btnNow;
    this.listPrivateAccounts = listPrivateAccounts;
    this.rbPublicAccount = rbPublicAccount;
    this.rvAccounts = rvAccounts;
    this.scrollviewAccountsAll = scrollviewAccountsAll;
    this.tvMigrationInfo = tvMigrationInfo;
    this.tvMigrationTitle = tvMigrationTitle;
  }

  @NonNull
  public static AbstractAccountsMigrationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The binding class registered for this layout decides the concrete object returned;
    // attachToRoot true adds the inflated root to root, as with LayoutInflater.
    return DataBindingUtil.inflate(inflater, R.layout.activity_migration_select_org, root, attachToRoot);
  }

  @NonNull
  public static AbstractAccountsMigrationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflated view is left unattached, and layout params declared on its root
    // are not applied against a container.
    return DataBindingUtil.inflate(inflater, R.layout.activity_migration_select_org, null, false);
  }

  public static AbstractAccountsMigrationBinding bind(@NonNull View view) {
    // Returns the binding already attached to view, creating one if there is none.
    return DataBindingUtil.bind(view);
  }
}
