/*
 * Wraps the custom_loop_viewpager layout, exposing its single EBViewPager as a final field set by
 * the constructor. The three-argument inflate passes the default binding component to the
 * four-argument one, which inflates the layout through ViewDataBinding.inflateInternal.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.teldetro.mobile.iv.recipient.R;
import com.teldetro.mobile.widget.EBViewPager;

public abstract class LoopViewPagerBinding extends ViewDataBinding {
  @NonNull
  public final EBViewPager viewPager;

  protected LoopViewPagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EBViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewPager = viewPager;
  }

  @NonNull
  public static LoopViewPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LoopViewPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the pager's root view is added to root at once. With false, root
    // only supplies layout parameters.
    return ViewDataBinding
        .<LoopViewPagerBinding>inflateInternal(inflater, R.layout.custom_loop_viewpager, root,
            attachToRoot, component);
  }
}
