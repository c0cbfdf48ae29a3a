/*
 * Declares a list screen binding with an app bar, list container, RecyclerView, SwipeRefreshLayout
 * and an empty-state text, plus a bindable DashboardViewModel. Subclasses implement setViewModel
 * to store the model and trigger a rebind, while getViewModel only returns the stored field, which
 * is null until set.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.util.DashboardViewModel;
import appbar.AppBarBinding;

public abstract class RefreshableListBinding extends ViewDataBinding {
    /**
     * Marked bindable so subclasses can notify observers when it changes; it stays null until
     * setViewModel is called.
     */
    @Bindable
    protected DashboardViewModel viewModel;
    @NonNull
    public final AppBarBinding appBar;
    @NonNull
    public final LinearLayout listContainer;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    @NonNull
    public final TextView emptyView;

    protected RefreshableListBinding(Object _bindingComponent, View _root, int _localFieldCount, AppBarBinding appBar, LinearLayout listContainer, RecyclerView recyclerView, SwipeRefreshLayout refreshLayout, TextView emptyView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.listContainer = listContainer;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.emptyView = emptyView;
    }

    /**
     * Left abstract because setting the model must also mark the binding dirty and request a
     * rebind, which only the concrete binding knows how to do.
     */
    public abstract void setViewModel(@Nullable DashboardViewModel viewModel);

    @Nullable
    public DashboardViewModel getViewModel() {
        return viewModel;
    }

}
