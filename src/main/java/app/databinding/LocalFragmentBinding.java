/*
 * Binds the local fragment layout: a drawer holding a feed filter, content and overlay frames, a
 * feed list, a title and an included MapDetailBinding used as the empty state. It carries a
 * MapViewModel as its one layout variable. Callers inflate it, then hand over the view model
 * through the abstract setViewModel, which the concrete binding implements; getViewModel only
 * reads back the stored field.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.feed.viewmodel.MapViewModel;

import com.teldetro.mobile.iv.recipient.R;
import com.teldetro.mobile.iv.recipient.ui.local.feedfilter.FeedFilterView;

public abstract class LocalFragmentBinding extends ViewDataBinding {

  @NonNull
  public final DrawerLayout drawerLayout;
  @NonNull
  public final FeedFilterView feedFilter;
  @NonNull
  public final FrameLayout contentFrame;
  @NonNull
  public final FrameLayout overlayFrame;
  /**
   * This is an included layout's own binding, so its views and variables are reached through it,
   * not through this class.
   */
  @NonNull
  public final MapDetailBinding emptyState;
  @NonNull
  public final RecyclerView feedList;
  @NonNull
  public final TextView titleText;
  @NonNull
  public final View divider;
  /**
   * Null until setViewModel stores a value.
   */
  @Bindable
  protected MapViewModel viewModel;

  protected LocalFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DrawerLayout drawerLayout, FeedFilterView feedFilter, FrameLayout contentFrame,
      FrameLayout overlayFrame, MapDetailBinding emptyState, RecyclerView feedList,
      TextView titleText, View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.drawerLayout = drawerLayout;
    this.feedFilter = feedFilter;
    this.contentFrame = contentFrame;
    this.overlayFrame = overlayFrame;
    this.emptyState = emptyState;
    this.feedList = feedList;
    this.titleText = titleText;
    this.divider = divider;
  }

  /**
   * Implemented by the concrete binding. Call it after inflation so expressions that read the view
   * model have data.
   */
  public abstract void setViewModel(@Nullable MapViewModel viewModel);

  @Nullable
  public MapViewModel getViewModel() {
    return viewModel;
  }

	@NonNull
	public static LocalFragmentBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup root, boolean attachToRoot) {
		return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	@Deprecated
	public static LocalFragmentBinding inflateWithComponent(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_local and returns the concrete binding class registered for that layout.
    return ViewDataBinding.<LocalFragmentBinding>inflateInternal(inflater, R.layout.fragment_local, root,
        attachToRoot, component);
  }
}
