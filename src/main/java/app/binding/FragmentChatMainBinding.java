/*
 * Declares the views of the conversation list screen, plus a ConversationListViewModel variable,
 * and inflates the fragment_chat_main layout. The views are an account spinner, filter controls,
 * the list, empty-state text, a progress bar and a swipe-to-refresh container. A subclass finds
 * the views, passes them to the constructor and implements setViewModel. getViewModel just returns
 * mViewModel, which stays null until setViewModel runs.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ixvavik.ConversationListViewModel;
import app.res.LayoutIds;

public abstract class FragmentChatMainBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatSpinner accountSpinner;

  @NonNull
  public final RelativeLayout chatMainLayout;

  @NonNull
  public final TextView emptyState;

  @NonNull
  public final TextView filterBy;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView filters;

  @NonNull
  public final RelativeLayout filtersView;

  @NonNull
  public final ProgressBar loadingProgress;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @Bindable
  protected ConversationListViewModel mViewModel;

  /**
   * The parameter order differs from slot order; the subclass casts each slot to the type expected
   * at each position.
   */
  protected FragmentChatMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
       AppCompatSpinner accountSpinner, RelativeLayout chatMainLayout, TextView emptyState,
       TextView filterBy, LinearLayout contentLayout, TextView filters,
       RelativeLayout filtersView, ProgressBar loadingProgress, RecyclerView recyclerView,
       SwipeRefreshLayout swipeRefreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accountSpinner = accountSpinner;
    this.chatMainLayout = chatMainLayout;
    this.emptyState = emptyState;
    this.filterBy = filterBy;
    this.contentLayout = contentLayout;
    this.filters = filters;
    this.filtersView = filtersView;
    this.loadingProgress = loadingProgress;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  public abstract void setViewModel(@Nullable ConversationListViewModel viewModel);

  @Nullable
  public ConversationListViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentChatMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Falls back to the default DataBindingComponent held by DataBindingUtil.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentChatMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and with attachToRoot false, so the caller must attach the root.
    // The cast relies on inflateInternal returning the binding mapped to fragment_chat_main.
    return (FragmentChatMainBinding)ViewDataBinding.inflateInternal(inflater, LayoutIds.fragment_chat_main, null, false, component);
  }
}
