/*
 * Holds the views of the activity_trackers layout, together with the view model the layout binds:
 * a list, its swipe-to-refresh wrapper and the included app bar's binding. A subclass supplies the
 * views to the protected constructor and implements setViewModel. getViewModel reads the viewModel
 * field, which is left to the subclass to fill.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.messages.AccountTrackersViewModel;
import appbar.AppBarBinding;
import com.teldetro.mobile.iv.recipient.R;

/**
 * Binding base of layout activity_trackers; the views are the ones TrackersWithAppBarBinding passes to this constructor.
 */
public abstract class RecyclerScreenBinding extends ViewDataBinding {

  @NonNull
  public final AppBarBinding appBar;

  @NonNull
  public final RecyclerView rvTrackers;

  @NonNull
  public final SwipeRefreshLayout srLayout;

  @Bindable
  protected AccountTrackersViewModel viewModel;

  protected RecyclerScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarBinding appBar,
      RecyclerView rvTrackers,
      SwipeRefreshLayout srLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.rvTrackers = rvTrackers;
    this.srLayout = srLayout;
  }

  /**
   * The subclass decides how the new value is stored and when the views are rebound.
   */
  public abstract void setViewModel(@Nullable AccountTrackersViewModel viewModel);

  @Nullable
  public AccountTrackersViewModel getViewModel() {
    // Null until a subclass assigns the field.
    return viewModel;
  }

  @NonNull
  public static RecyclerScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.activity_trackers, root, attachToRoot);
  }

  @NonNull
  public static RecyclerScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.activity_trackers, null, false);
  }

  public static RecyclerScreenBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
