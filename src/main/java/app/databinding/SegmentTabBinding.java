/*
 * Exposes four views of a segmented tab screen as final fields: an outer FrameLayout, a content
 * LinearLayout, a SegmentTabLayout and a title TextView. A subclass finds them and passes them to
 * the constructor with the binding component and root.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.teldetro.mobile.widget.SegmentTabLayout;

public abstract class SegmentTabBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout containerLayout;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final SegmentTabLayout segmentTabs;

  @NonNull
  public final TextView segmentTitleText;

  protected SegmentTabBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout containerLayout, LinearLayout contentLayout, SegmentTabLayout segmentTabs,
      TextView segmentTitleText) {
    // The third argument is the number of observable local fields the base class tracks for this
    // binding, and it must be passed before the views are stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.containerLayout = containerLayout;
    this.contentLayout = contentLayout;
    this.segmentTabs = segmentTabs;
    this.segmentTitleText = segmentTitleText;
  }
}
