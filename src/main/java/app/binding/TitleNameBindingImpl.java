/*
 * Shows a User's display name in a title view. setViewModel, reached directly or through
 * setVariable with the user id, stores the user and sets bit 0x1. executeBindings later writes the
 * name into the text and its content description. invalidateAll sets bit 0x2, so the first pass
 * after construction runs even with no user set. The view fields and mViewModel come from
 * ChatViewBindingBase.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.chat.User;
import app.res.BindingVariables;
import app.res.ViewIds;

public class TitleNameBindingImpl extends ChatViewBindingBase  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewsWithIds;

    static
    {
        includes = null;
        viewsWithIds = new SparseIntArray();
        // Only the view with id title is mapped by id, into slot 2; slot 0 is the root, and slot 1
        // is filled without an id entry.
        viewsWithIds.put(ViewIds.title, 2);
    }

    private long dirtyFlags = -1L;

    public TitleNameBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root, the id-mapped view and one bound view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
    }

    private TitleNameBindingImpl(DataBindingComponent bindingComponent, View root, Object bindings[])
    {
        // The slot order must match ChatViewBindingBase's constructor parameters: a TextView from
        // slot 1, the LinearLayout root from slot 0, and a TextView from slot 2.
        super(bindingComponent, root, 0
            ,(TextView) bindings[1]
            ,(LinearLayout) bindings[0]
            ,(TextView) bindings[2]
            );
        this.titleView.setTag(null);
        this.contentLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Rebinds all the expressions.
     */
    @Override
    public void invalidateAll()
    {
        synchronized (this)
        {
            dirtyFlags = 0x2l;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings()
    {
        synchronized (this)
        {
            if (dirtyFlags != 0)
            {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Matches the user variable id and routes it to setViewModel; any other id returns false.
        if (BindingVariables.user == variableId) {
            setViewModel((User) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable User ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x1l;
        }
        notifyPropertyChanged(BindingVariables.user);
        super.requestRebind();

    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so a setter called while the views update
            // triggers another pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        String viewModelDisplayName = null;
        User viewModel = this.mViewModel;

        if((dirtyFlags & 0x3L)!=0) {

            // A null user leaves the name null, which clears the title text. Example: setViewModel
            // after the first pass gives flags 0x1, and 0x1 & 0x3 is 1, so the title updates.
            if (viewModel != null) {
                // read ViewModel.displayName
                viewModelDisplayName = viewModel.getDisplayName();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            if(getBuildSdkInt()>=4)
                titleView.setContentDescription(viewModelDisplayName);
            TextViewBindingAdapter.setText(this.titleView, viewModelDisplayName);
        }
    }
}
