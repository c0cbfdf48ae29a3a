/*
 * Holds a title TextView, a TabLayout and a ViewPager2 for a tabbed screen. A concrete subclass
 * locates these views and passes them up through the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public abstract class TaskTabsBinding extends ViewDataBinding {
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final ViewPager2 viewPager;

    /**
     * The three views are assigned once to final public fields and stay the same for the life of
     * the binding.
     */
    protected TaskTabsBinding(Object _bindingComponent, View _root, int _localFieldCount,
                              TextView titleText, TabLayout tabLayout, ViewPager2 viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }
}
