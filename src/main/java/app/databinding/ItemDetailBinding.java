/*
 * Holds an abstract base binding for an item-detail layout. It exposes an included app bar,
 * layouts, two RecyclerViews, a divider and many text views as public final fields, plus a
 * bindable TaskViewModel. A subclass constructor passes the resolved views in the exact parameter
 * order, and this constructor only stores them. setViewModel is left to the subclass; getViewModel
 * returns whatever is in mViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.task.TaskViewModel;
import appbar.AppBarBinding;

public abstract class ItemDetailBinding extends ViewDataBinding {
  @NonNull
  public final AppBarBinding appBar;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final RelativeLayout footerLayout;

  @NonNull
  public final RecyclerView topList;

  @NonNull
  public final RecyclerView bottomList;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final AppCompatTextView actionText;

  @NonNull
  public final AppCompatTextView secondaryText;

  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatTextView labelText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final AppCompatTextView detailText;

  @NonNull
  public final AppCompatTextView footerText;

  @NonNull
  public final TextView metaText1;

  @NonNull
  public final TextView metaText2;

  @NonNull
  public final TextView metaText3;

  @Bindable
  protected TaskViewModel mViewModel;

  /**
   * The views are stored as given, with no casting or tag handling; a subclass must pass them in
   * this parameter order.
   */
  protected ItemDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarBinding appBar, RelativeLayout headerLayout, ImageView backgroundImage,
      ConstraintLayout contentLayout, RelativeLayout footerLayout, RecyclerView topList,
      RecyclerView bottomList, AppCompatTextView titleText, TextView subtitleText,
      AppCompatTextView actionText, AppCompatTextView secondaryText, View divider,
      AppCompatTextView labelText, TextView valueText, AppCompatTextView detailText,
      AppCompatTextView footerText, TextView metaText1, TextView metaText2, TextView metaText3) {
    // The local field count goes to ViewDataBinding, which sizes its table of observed fields from
    // it.
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.headerLayout = headerLayout;
    this.backgroundImage = backgroundImage;
    this.contentLayout = contentLayout;
    this.footerLayout = footerLayout;
    this.topList = topList;
    this.bottomList = bottomList;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.actionText = actionText;
    this.secondaryText = secondaryText;
    this.divider = divider;
    this.labelText = labelText;
    this.valueText = valueText;
    this.detailText = detailText;
    this.footerText = footerText;
    this.metaText1 = metaText1;
    this.metaText2 = metaText2;
    this.metaText3 = metaText3;
  }

  /**
   * Implemented by each subclass, which decides how the model is stored and which rebind it
   * triggers.
   */
  public abstract void setViewModel(@Nullable TaskViewModel viewModel);

  @Nullable
  public TaskViewModel getViewModel() {
    // Returns null until a view model has been stored.
    return mViewModel;
  }
}
