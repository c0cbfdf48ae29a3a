/*
 * Base binding that exposes an included app bar binding and a RecyclerView as public final fields.
 * A subclass constructor supplies both views and hands its first three arguments unchanged to
 * ViewDataBinding.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import appbar.AppBarBinding;

public abstract class AppBarRecyclerBinding extends ViewDataBinding {
    @NonNull
    public final AppBarBinding appBarBinding;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    protected AppBarRecyclerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppBarBinding appBarBinding
        , androidx.recyclerview.widget.RecyclerView recyclerView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBarBinding = appBarBinding;
        this.recyclerView = recyclerView;
    }
}
