/*
 * Holds the three views of layout activity_migrated_organizations (a text view, a button and a
 * RecyclerView) as public final fields. Inflating or binding goes through DataBindingUtil, which
 * makes the concrete subclass for the layout. That subclass passes the views it looked up to the
 * protected constructor.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.teldetro.mobile.iv.recipient.R;

/**
 * Binding of the migrated organizations screen: btnLogout (log out), btnMigrateOrgs (go on to select
 * organizations) and rvMigratedOrgs (the list of migrated organizations).
 */
public abstract class MigratedOrganizationsBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnLogout;

  @NonNull
  public final Button btnMigrateOrgs;

  @NonNull
  public final RecyclerView rvMigratedOrgs;

  /**
   * Runs only from a subclass constructor, since the class is abstract. _localFieldCount goes to
   * ViewDataBinding unchanged.
   */
  protected MigratedOrganizationsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnLogout,
      Button btnMigrateOrgs,
      RecyclerView rvMigratedOrgs) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLogout = btnLogout;
    this.btnMigrateOrgs = btnMigrateOrgs;
    this.rvMigratedOrgs = rvMigratedOrgs;
  }

  @NonNull
  public static MigratedOrganizationsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // A null root gives the view no parent layout params, and attachToRoot then has no effect.
    return DataBindingUtil.inflate(inflater, R.layout.activity_migrated_organizations, root, attachToRoot);
  }

  @NonNull
  public static MigratedOrganizationsBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.activity_migrated_organizations, null, false);
  }

  /**
   * Builds a binding on a view already inflated from that layout, without inflating again.
   */
  public static MigratedOrganizationsBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
