/*
 * Abstract data binding for the fragment_feeds layout. It exposes an included tab bar binding, a
 * FrameLayout container and a SegmentTabLayout as public final fields. No variables are declared.
 * The static inflate methods inflate R.layout.fragment_feeds through
 * ViewDataBinding.inflateInternal.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.teldetro.mobile.iv.recipient.R;
import com.teldetro.mobile.widget.SegmentTabLayout;

public abstract class FragmentFeedsBinding extends ViewDataBinding {

  /**
   * This field holds the binding of an included layout typed ItemSearchResultBinding, not a View,
   * so its views are reached through its own fields.
   */
  @NonNull
  public final ItemSearchResultBinding tabBar;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final SegmentTabLayout segmentTabs;

  /**
   * Receives references that the concrete subclass has already located, in the field order above.
   */
  protected FragmentFeedsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ItemSearchResultBinding tabBar, FrameLayout container, SegmentTabLayout segmentTabs) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tabBar = tabBar;
    this.container = container;
    this.segmentTabs = segmentTabs;
  }

  @NonNull
  public static FragmentFeedsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentFeedsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated tree is added to root; when it is false, root only
    // supplies layout parameters.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_feeds, root, attachToRoot, component);
  }
}
