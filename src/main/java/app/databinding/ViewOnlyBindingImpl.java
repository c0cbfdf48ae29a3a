/*
 * Concrete binding for a layout that has only a root view. Slot 0 is kept in the private rootView
 * field, and BaseLayoutBinding receives no view references. It has no includes, id-mapped views,
 * variables or observed fields. invalidateAll sets its single dirty bit and executeBindings clears
 * it, so a rebind pass changes no view.
 */
package app.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ViewOnlyBindingImpl extends BaseLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final android.util.SparseIntArray sparseIds;
    @NonNull
    private final android.view.View rootView;

    static {
        // Both are null because the layout has no includes and no other views with ids that need
        // mapping.
        includedLayouts = null;
        sparseIds = null;
    }

    public ViewOnlyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // A size of 1 with no include or id tables means mapBindings fills only slot 0, the root.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, includedLayouts, sparseIds));
    }
    private ViewOnlyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // Only the binding component, the root and a local field count of 0 are passed up; no view
        // arguments follow.
        super(bindingComponent, root, 0
        );
        this.rootView = (android.view.View) bindings[0];
        // Clears the tag that the layout used to mark the root view for mapBindings.
        this.rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * -1L sets every bit. The constructor's invalidateAll narrows it to 1L.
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
