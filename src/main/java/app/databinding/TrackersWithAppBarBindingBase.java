/*
 * Holds the views of an account trackers screen, the included app bar binding, a RecyclerView and
 * a SwipeRefreshLayout, as final public fields set once by a subclass constructor. It also keeps a
 * bindable AccountTrackersViewModel that subclasses supply through setViewModel.
 */
package app.databinding;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;

import app.messages.AccountTrackersViewModel;
import appbar.AppBarBinding;

public abstract class TrackersWithAppBarBindingBase extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final AppBarBinding appBar;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh;
    @Bindable
    protected AccountTrackersViewModel mViewModel;
    protected TrackersWithAppBarBindingBase(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , AppBarBinding appBar
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.recyclerView = recyclerView;
        this.swipeRefresh = swipeRefresh;
    }
    /**
     * Each subclass defines storage and rebinding; the annotation allows a null view model.
     */
    public abstract void setViewModel(@androidx.annotation.Nullable AccountTrackersViewModel viewModel);
}
