/*
 * Concrete binding for a layout whose root is the only bound view, an AppCompatSpinner that is
 * handed to SpinnerBinding. It has no includes, no id-mapped views, no variables and no observed
 * fields. Its state is a single dirty bit: invalidateAll sets it and executeBindings clears it.
 * The rebind pass itself writes nothing.
 */
package app.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class SpinnerBindingImpl extends SpinnerBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final android.util.SparseIntArray sparseIds;

    static {
        // Both are null because the layout has no includes and no other views with ids that need
        // mapping.
        includedLayouts = null;
        sparseIds = null;
    }

    public SpinnerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // A size of 1 with no include or id tables means mapBindings fills only slot 0, the root.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, includedLayouts, sparseIds));
    }
    private SpinnerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // A local field count of 0 means the base class observes nothing for this binding.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatSpinner) bindings[0]
            );
        // Clears the tag that the layout used to mark the spinner for mapBindings.
        this.spinner.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * -1L sets every bit. The constructor's invalidateAll then narrows it to 1L.
     */
    private long dirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 1L is the only flag this binding uses.
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // There are no child bindings, so only this flag decides the result.
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are cleared under the same lock used by invalidateAll. No view is written.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
