/*
 * Declares the event-task fragment layout's views: an included app bar binding, a tab layout with
 * one tab item, a title text and a view pager. A concrete subclass supplies them through the
 * protected constructor, and the inflate overloads build the layout through the data binding
 * runtime, the three-argument one with the default component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.teldetro.mobile.iv.recipient.R;
import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;

import appbar.AppBarBinding;

public abstract class EventTaskFragmentBinding extends ViewDataBinding {

    /**
     * The included app bar's own binding rather than a view, so its views are reached through it;
     * the constructor takes it as appBar.
     */
    @NonNull
    public final AppBarBinding includedAppBar;

    @NonNull
    public final TabItem tabItem;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ViewPager viewPager;

    protected EventTaskFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                       AppBarBinding appBar, TabItem tabItem, TabLayout tabLayout, TextView titleText,
                                       ViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.includedAppBar = appBar;
        this.tabItem = tabItem;
        this.tabLayout = tabLayout;
        this.titleText = titleText;
        this.viewPager = viewPager;
    }

    @NonNull
    public static EventTaskFragmentBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static EventTaskFragmentBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup root, boolean attachToRoot,
                                                   @Nullable Object component) {
        // Inflates fragment_event_task against the optional parent, attaching only when
        // attachToRoot is true; the cast holds only if the data binding mapper returns a subclass
        // of this type.
        return (EventTaskFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_event_task, root, attachToRoot, component);
    }
}
