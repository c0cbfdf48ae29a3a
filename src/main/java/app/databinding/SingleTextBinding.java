/*
 * Binds a layout made of a single TextView that is also the root. The public constructor maps one
 * slot and passes it to the superclass as the title text. The binding has no variables and no
 * observed fields, so invalidateAll only sets a flag bit and executeBindings only takes and clears
 * it under the lock, leaving the text to be set by the code that holds the view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class SingleTextBinding extends MigrationPublicAccountItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray viewIds;

    static {
        // No includes and no id lookups: the only view is the tagged root, which mapBindings
        // places at slot 0.
        sIncludes = null;
        viewIds = null;
    }

    private long dirtyFlags = -1;

    private SingleTextBinding(DataBindingComponent dataBindingComponent, View root, Object[] objects) {
        // Slot 0 is both the root and the title text, so the superclass field and the root refer
        // to the same view.
        super(dataBindingComponent, root, 0,
                (TextView) objects[0]);
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public SingleTextBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, viewIds));
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0 is the only flag this binding uses, so any nonzero value means a pass is
            // pending.
            dirtyFlags = 1;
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
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
		// The flags are read and cleared together inside the lock so an invalidateAll on another
		// thread is not overwritten; nothing else happens in the pass.
		long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
