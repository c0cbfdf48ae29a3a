/*
 * Keeps the four views of layout activity_manage_availability: the included app bar, a
 * LoadMoreListView, a SwipeRefreshLayout and the TextView tvNoData. A subclass constructor finds
 * them and passes them in. The static factories obtain that subclass through DataBindingUtil. The
 * layout has no variables, so screen code drives the list, the refresh layout and tvNoData
 * directly through these fields.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import appbar.AppBarBinding;
import com.teldetro.mobile.iv.recipient.R;
import com.teldetro.mobile.widget.LoadMoreListView;

/**
 * Binding base of layout activity_manage_availability; the views are the ones StaffSubstitutionsBinding passes to this constructor.
 */
public abstract class ManageAvailabilityBinding extends ViewDataBinding {

  @NonNull
  public final AppBarBinding appBar;

  @NonNull
  public final LoadMoreListView lvStaffSubstitutions;

  @NonNull
  public final SwipeRefreshLayout staffSubstitutionsRefresh;

  @NonNull
  public final TextView tvNoData;

  protected ManageAvailabilityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarBinding appBar,
      LoadMoreListView lvStaffSubstitutions,
      SwipeRefreshLayout staffSubstitutionsRefresh,
      TextView tvNoData) {
    // ViewDataBinding keeps _root as the root view; _localFieldCount sizes its table of observed
    // fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.lvStaffSubstitutions = lvStaffSubstitutions;
    this.staffSubstitutionsRefresh = staffSubstitutionsRefresh;
    this.tvNoData = tvNoData;
  }

  @NonNull
  public static ManageAvailabilityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // attachToRoot true adds the inflated view to root; false uses root only for layout params.
    return DataBindingUtil.inflate(inflater, R.layout.activity_manage_availability, root, attachToRoot);
  }

  @NonNull
  public static ManageAvailabilityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated without a parent; the caller must attach getRoot() itself.
    return DataBindingUtil.inflate(inflater, R.layout.activity_manage_availability, null, false);
  }

  public static ManageAvailabilityBinding bind(@NonNull View view) {
    // The return casts the generic result to ManageAvailabilityBinding, so a view bound to another
    // layout fails with ClassCastException.
    return DataBindingUtil.bind(view);
  }
}
