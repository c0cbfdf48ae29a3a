/*
 * Declares the binding for a scrollable screen with an app bar, a NestedScrollView, two
 * RecyclerViews and three text views, plus a bindable list view model. The views are fixed in the
 * constructor, while the model is supplied later through a subclass's setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import appbar.AppBarBinding;
import viewmodel.ListViewModel;

public abstract class ScrollableListBinding extends ViewDataBinding {
  @NonNull
  public final AppBarBinding appBar;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final RecyclerView primaryList;

  @NonNull
  public final RecyclerView secondaryList;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView footerText;

  /**
   * Protected so that implementations of setViewModel can assign it, and it stays null until one
   * does.
   */
  @Bindable
  protected ListViewModel mViewModel;

  protected ScrollableListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarBinding appBar, LinearLayout contentLayout, NestedScrollView scrollView,
      RecyclerView primaryList, RecyclerView secondaryList, TextView headerText,
      TextView subtitleText, TextView footerText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.contentLayout = contentLayout;
    this.scrollView = scrollView;
    this.primaryList = primaryList;
    this.secondaryList = secondaryList;
    this.headerText = headerText;
    this.subtitleText = subtitleText;
    this.footerText = footerText;
  }

  /**
   * Left to the concrete subclass, which holds the logic that binds the model to the views.
   */
  public abstract void setViewModel(@Nullable ListViewModel viewModel);

  @Nullable
  public ListViewModel getViewModel() {
    // Returns null when no model has been assigned yet.
    return mViewModel;
  }
}
