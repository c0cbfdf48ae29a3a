/*
 * Binds a layout whose root is a LinearLayout to the views kept in the TrackerFilterDialogBinding
 * parent: a ScrollView, a LinearLayout and a TextView. The public constructor has mapBindings walk
 * the root and fill a four-slot array from the id-to-slot table. The private constructor then
 * casts each slot into the parent's constructor. Nothing is observed and no variables are kept, so
 * binding only raises and clears a single dirty bit.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.teldetro.mobile.iv.recipient.R;

public class AccountsBinding extends TrackerFilterDialogBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    static {
        includedLayouts = null;
        // Each view id maps to a slot in the bindings array; slot 0 is left for the root, which
        // the constructor reads back as bindings[0].
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.sLayout_content, 1);
        viewsWithIds.put(R.id.ll_accounts, 2);
        viewsWithIds.put(R.id.txt_cancel, 3);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;

    public AccountsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 4 is the array length, the root plus the three mapped ids at slots 1 to 3; a
        // smaller count would put those slots out of range.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includedLayouts, viewsWithIds));
    }
    private AccountsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's order, not slot order: slot 2 comes before
        // slot 1. The 0 means no local fields are observed.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.ScrollView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the tag the inflated root carried; setRootTag then stores this binding on the
        // root view instead.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough because bit 0x1 is the only flag this binding has.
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
        // Returns true for every id and stores nothing, as this class has no variable fields to
        // assign.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No expressions are bound, so executing only resets the flags, and hasPendingBindings
            // then returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): invalidateAll
    flag mapping end*/
}
