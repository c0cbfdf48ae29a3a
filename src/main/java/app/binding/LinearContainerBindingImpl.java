/*
 * Concrete binding for a layout whose only mapped view is its LinearLayout root. It has no
 * variables or expressions. The constructor maps the root, keeps it privately and requests one
 * rebind, and executeBindings only clears the pending flag that hasPendingBindings reports.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class LinearContainerBindingImpl extends LayoutBindingBase  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewsWithIds;

    static
    {
        includes = null;
        viewsWithIds = null;
    }

    @NonNull
    private final LinearLayout container;
    private long dirtyFlags = -1L;

    public LinearContainerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot is enough, because only the root is mapped, and it lands in slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, includes, viewsWithIds));
    }

    private LinearContainerBindingImpl(DataBindingComponent bindingComponent, View root,
            Object bindings[])
    {
        // Passes no views to the base class, unlike the other bindings here; the root is held only
        // in the private field.
        super(bindingComponent, root, 0);
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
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
            dirtyFlags = 0x1l;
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
        // Returns true for every id without storing the value.
        return true;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is all a rebind does here, so hasPendingBindings turns false after
            // the first pass.
            this.dirtyFlags = 0;
        }
    }
}
