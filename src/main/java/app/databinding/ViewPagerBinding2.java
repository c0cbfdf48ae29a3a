/*
 * Holds one ViewPager for data binding. A subclass finds the pager and passes it to the
 * constructor, which keeps it in a final field.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

public abstract class ViewPagerBinding2 extends ViewDataBinding {
  @NonNull
  public final ViewPager viewPager;

  protected ViewPagerBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewPager = viewPager;
  }
}
