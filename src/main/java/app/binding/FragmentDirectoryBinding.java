/*
 * Declares the view references and the bindable view-model slot for the directory layout, and
 * leaves the binding logic to a subclass. The inflate methods inflate the layout through the
 * data-binding runtime and cast the result to this type. The subclass supplies setViewModel, which
 * stores into the protected field that getViewModel reads back. Each view field is assigned once
 * in the constructor from views the subclass has already resolved.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.ixvavik.NewChatViewModel;
import app.res.LayoutIds;

public abstract class FragmentDirectoryBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView directoryList;
    @NonNull
    public final TextView emptyView;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final EditText searchInput;
    @NonNull
    public final RecyclerView resultList;
    @NonNull
    public final TextView titleView;

    /**
     * Written by the subclass's setViewModel and returned unchanged by getViewModel.
     */
    @Bindable
    protected NewChatViewModel viewModel;

    /**
     * The view arguments must arrive in this exact order, because subclasses pass them
     * positionally from their slot arrays.
     */
    protected FragmentDirectoryBinding(Object _bindingComponent, View _root, int _localFieldCount
            , RecyclerView directoryList, TextView emptyView, ProgressBar progressBar, LinearLayout contentLayout
            , EditText searchInput, RecyclerView resultList, TextView titleView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.directoryList = directoryList;
        this.emptyView = emptyView;
        this.progressBar = progressBar;
        this.contentLayout = contentLayout;
        this.searchInput = searchInput;
        this.resultList = resultList;
        this.titleView = titleView;
    }

    @NonNull
    public static FragmentDirectoryBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with whatever default binding component DataBindingUtil holds, which may be
        // null.
        return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentDirectoryBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable Object dataBindingComponent) {
        // Inflates with no parent and without attaching, so the caller must place the root view
        // itself; the cast relies on the runtime creating a subtype of this class for this layout.
        return (FragmentDirectoryBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.fragment_directory, null, false, dataBindingComponent);
    }

    public abstract void setViewModel(@Nullable NewChatViewModel newViewModel);

    @Nullable
    public NewChatViewModel getViewModel() {
        return viewModel;
    }
}
