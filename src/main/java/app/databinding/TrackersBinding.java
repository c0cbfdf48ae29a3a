/*
 * Base binding for the trackers fragment layout that exposes a RecyclerView and a
 * SwipeRefreshLayout and carries a bindable CrisisEventTrackersViewModel variable. A subclass
 * implements setViewModel, while getViewModel returns the stored field, which is null until a
 * value is assigned. inflate forwards the parent, attach flag and default binding component to
 * inflateWithComponent. That method inflates R.layout.fragment_trackers through
 * ViewDataBinding.inflateInternal and casts the result.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.messages.CrisisEventTrackersViewModel;
import com.teldetro.mobile.iv.recipient.R;

public abstract class TrackersBinding extends ViewDataBinding {
    /**
     * The field is protected so the implementing subclass can store the value it receives; the
     * Bindable annotation marks it as an observable data binding property.
     */
    @Bindable
    protected CrisisEventTrackersViewModel mViewModel;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout;

    protected TrackersBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }
    public abstract void setViewModel(@Nullable CrisisEventTrackersViewModel viewModel);

    @Nullable
    public CrisisEventTrackersViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static TrackersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static TrackersBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // A non-null root supplies layout parameters to the inflated view, and with attachToRoot
        // true the view is also added to that root.
        return (TrackersBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.fragment_trackers, root, attachToRoot, component);
    }
}
