/*
 * Declares the binding for a search screen: an included app bar as toolbar, a search container, a
 * text input and two recycler views, one for results and one for selected items, plus a bindable
 * TaskCommentViewModel. No inflate method is declared here, so instances come from a concrete
 * subclass built elsewhere.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.task.TaskCommentViewModel;
import appbar.AppBarBinding;

public abstract class SearchListBinding extends ViewDataBinding {
  @NonNull
  public final AppBarBinding toolbar;

  @NonNull
  public final RelativeLayout searchContainer;

  @NonNull
  public final EditText searchInput;

  /**
   * resultsList and selectedList share a type, so swapping their constructor arguments still
   * compiles.
   */
  @NonNull
  public final RecyclerView resultsList;

  @NonNull
  public final RecyclerView selectedList;

  /**
   * Holds the model last given to setViewModel; getViewModel returns it, or null before one is
   * set.
   */
  @Bindable
  protected TaskCommentViewModel mViewModel;

  protected SearchListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarBinding toolbar, RelativeLayout searchContainer, EditText searchInput,
      RecyclerView resultsList, RecyclerView selectedList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.searchContainer = searchContainer;
    this.searchInput = searchInput;
    this.resultsList = resultsList;
    this.selectedList = selectedList;
  }

  public abstract void setViewModel(@Nullable TaskCommentViewModel viewModel);

  @Nullable
  public TaskCommentViewModel getViewModel() {
    return mViewModel;
  }
}
