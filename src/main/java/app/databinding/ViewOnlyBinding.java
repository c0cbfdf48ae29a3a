/*
 * Binds a layout that is one plain View with no variables and no other mapped views. The
 * constructor maps the view, clears its tag, tags it with this binding and marks itself dirty. The
 * scheduled rebind only resets that flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ViewOnlyBinding extends PlaceholderSecondBinding {

    /**
     * No includes and no id map, so mapBindings fills just slot 0 with the root view.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final View rootView;
    private long dirtyFlags = -1;

    public ViewOnlyBinding(@Nullable DataBindingComponent bindingComponent,
                           @NonNull View root) {
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private ViewOnlyBinding(DataBindingComponent bindingComponent,
                            View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootView = (View) bindings[0];
        // Clears the tag mapBindings used to find the view, before setRootTag attaches this
        // binding.
        this.rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only bit used, so hasPendingBindings stays true until the next pass
            // clears it.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id and stores nothing.
        return true;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the bit is the whole pass.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
