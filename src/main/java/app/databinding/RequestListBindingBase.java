/*
 * Holds the views of a request list screen, the included app bar binding, a button, a RecyclerView
 * and a SwipeRefreshLayout, as final public fields set once by a subclass constructor. It also
 * carries a bindable RequestsViewModel that subclasses set through setViewModel.
 */
package app.databinding;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;

import app.submissions.RequestsViewModel;
import appbar.AppBarBinding;

public abstract class RequestListBindingBase extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final AppBarBinding appBar;
    @NonNull
    public final android.widget.Button button;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh;
    @Bindable
    protected RequestsViewModel mViewModel;
    protected RequestListBindingBase(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , AppBarBinding appBar
        , android.widget.Button button
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.button = button;
        this.recyclerView = recyclerView;
        this.swipeRefresh = swipeRefresh;
    }
    /**
     * Each subclass decides how the value is stored and when the views refresh; the annotation
     * permits null.
     */
    public abstract void setViewModel(@androidx.annotation.Nullable RequestsViewModel viewModel);
}
