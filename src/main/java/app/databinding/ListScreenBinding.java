/*
 * Declares the views of layout activity_requests as public final fields, plus a bindable
 * RequestsViewModel variable. A subclass constructor finds the views and hands them in. The static
 * inflate overloads and bind obtain that subclass through DataBindingUtil and cast it to this
 * type. setViewModel is abstract and left to the subclass. getViewModel only reads the viewModel
 * field, which stays null until something assigns it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.submissions.RequestsViewModel;
import appbar.AppBarBinding;
import com.teldetro.mobile.iv.recipient.R;

/**
 * Binding base of layout activity_requests; the views are the ones RequestListBinding passes to this constructor.
 */
public abstract class ListScreenBinding extends ViewDataBinding {

  @NonNull
  public final AppBarBinding appBar;

  @NonNull
  public final Button btnNewRequest;

  @NonNull
  public final RecyclerView rvRequest;

  @NonNull
  public final SwipeRefreshLayout srLayout;

  @Bindable
  protected RequestsViewModel viewModel;

  protected ListScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarBinding appBar,
      Button btnNewRequest,
      RecyclerView rvRequest,
      SwipeRefreshLayout srLayout) {
    // _localFieldCount tells ViewDataBinding how many observed fields to track; it is passed on
    // unchanged.
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.btnNewRequest = btnNewRequest;
    this.rvRequest = rvRequest;
    this.srLayout = srLayout;
  }

  public abstract void setViewModel(@Nullable RequestsViewModel viewModel);

  @Nullable
  public RequestsViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static ListScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // layout params.
    return DataBindingUtil.inflate(inflater, R.layout.activity_requests, root, attachToRoot);
  }

  @NonNull
  public static ListScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_* attributes are not applied until the caller adds the
    // view somewhere.
    return DataBindingUtil.inflate(inflater, R.layout.activity_requests, null, false);
  }

  public static ListScreenBinding bind(@NonNull View view) {
    // The return statement inserts a cast to ListScreenBinding, so a view bound to another layout
    // fails here with ClassCastException.
    return DataBindingUtil.bind(view);
  }
}
