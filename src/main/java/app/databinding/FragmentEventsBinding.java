/*
 * Exposes the views of layout fragment_events as final fields and keeps a CrisisEventsViewModel
 * for a concrete subclass to bind. Callers get an instance from one of the inflate methods or from
 * bind, and each of these asks DataBindingUtil for this layout. The view model is read back
 * through getViewModel.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.crisis.CrisisEventsViewModel;
import com.teldetro.mobile.iv.recipient.R;

/**
 * Binding of layout fragment_events, with the views and variables its callers use.
 */
public abstract class FragmentEventsBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout bottomLinearLayout;

  @NonNull
  public final RelativeLayout bottomRelativeLayout;

  @NonNull
  public final RecyclerView eventsRecyclerView;

  @NonNull
  public final SwipeRefreshLayout eventsRefreshLayout;

  @NonNull
  public final RelativeLayout topRelativeLayout;

  @Bindable
  protected CrisisEventsViewModel mViewModel;

  /**
   * Each view argument is stored unchanged in the field of the same name, and _localFieldCount
   * goes to the base class to size its table of field listeners.
   */
  protected FragmentEventsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout bottomLinearLayout,
      RelativeLayout bottomRelativeLayout,
      RecyclerView eventsRecyclerView,
      SwipeRefreshLayout eventsRefreshLayout,
      RelativeLayout topRelativeLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomLinearLayout = bottomLinearLayout;
    this.bottomRelativeLayout = bottomRelativeLayout;
    this.eventsRecyclerView = eventsRecyclerView;
    this.eventsRefreshLayout = eventsRefreshLayout;
    this.topRelativeLayout = topRelativeLayout;
  }

  public abstract void setViewModel(@Nullable CrisisEventsViewModel viewModel);

  /**
   * Returns null until a model has been stored in mViewModel, because setViewModel is left to the
   * subclass.
   */
  @Nullable
  public CrisisEventsViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters and the caller adds the view
   * itself.
   */
  @NonNull
  public static FragmentEventsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.fragment_events, root, attachToRoot);
  }

  @NonNull
  public static FragmentEventsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing null and false yields a detached tree with no parent layout parameters.
    return DataBindingUtil.inflate(inflater, R.layout.fragment_events, null, false);
  }

  /**
   * Reuses a binding already attached to view or creates one; a view from another layout gives a
   * binding of another class, and the cast to this type then throws ClassCastException.
   */
  public static FragmentEventsBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
