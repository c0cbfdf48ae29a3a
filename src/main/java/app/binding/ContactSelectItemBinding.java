/*
 * Binds a contact selection row whose RelativeLayout root holds the avatar, name, groups and
 * checkbox views. All four are found by id and passed to ContactRowBindingBase. The layout has no
 * expressions, so the dirty-flag cycle only tracks whether a rebind is pending and never changes a
 * view. In that cycle, invalidateAll sets a bit and executeBindings clears it.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.res.ViewIds;

public class ContactSelectItemBinding extends ContactRowBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {sViewsWithIds = new android.util.SparseIntArray();
        // All four child views are mapped by id into slots 1 to 4. Slot 0 is the root, which
        // matches the array size of 5 used in the constructor.
        sViewsWithIds.put(ViewIds.avatar_list, 1);
        sViewsWithIds.put(ViewIds.contact_name, 2);
        sViewsWithIds.put(ViewIds.groups, 3);
        sViewsWithIds.put(ViewIds.select_contact, 4);
    }

    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    /**
     * A single bit, 0x1, means invalidated. The starting value of -1 is overwritten by
     * invalidateAll in the constructor.
     */
    private long mDirtyFlags = -1L;

    public ContactSelectItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ContactSelectItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.CheckBox) bindings[4]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // setRootTag must run after the tag is cleared on this same view. In the other order the
        // clear would erase the binding tag, and the binding could no longer be found from its
        // root view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
            return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Clearing the bits is the only effect, so hasPendingBindings reports false after a pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
