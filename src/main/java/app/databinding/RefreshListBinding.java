/*
 * Holds typed references to a list screen's views: a LinearLayout container, a RecyclerView, a
 * SwipeRefreshLayout and the emptyText TextView. A subclass that maps the inflated layout passes
 * each view to the constructor, which stores it in a public final field.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public abstract class RefreshListBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout container;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    @NonNull
    public final TextView emptyText;

    /**
     * localFieldCount goes straight to ViewDataBinding, which sizes its table of observed sources
     * from it.
     */
    protected RefreshListBinding(
        Object bindingComponent, View root, int localFieldCount, LinearLayout container,
        RecyclerView recyclerView, SwipeRefreshLayout refreshLayout, TextView emptyText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.emptyText = emptyText;
    }
}
