/*
 * Binds a permission dialog layout that has no variables or expressions. The constructor maps six
 * slots, with the root LinearLayout in slot 0 and five views by id in slots 1 to 5, and passes
 * them to the base class. After that, executeBindings only clears the single dirty bit.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.teldetro.mobile.iv.recipient.R;

public class PermissionDialogBinding2 extends PermissionDialogBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDED_LAYOUTS;
    @Nullable
    private static final SparseIntArray VIEW_IDS;
    static {
        // There are no include tags, so mapBindings only needs the id table.
        INCLUDED_LAYOUTS = null;
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.tvTitle, 1);
        VIEW_IDS.put(R.id.tvMessage, 2);
        VIEW_IDS.put(R.id.imageView, 3);
        VIEW_IDS.put(R.id.tvAllow, 4);
        VIEW_IDS.put(R.id.tvNot, 5);
    }
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public PermissionDialogBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six is one root slot plus the five id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, INCLUDED_LAYOUTS, VIEW_IDS));
    }
    private PermissionDialogBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable fields, so onFieldChange is never driven by LiveData or observables
        // here.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[1]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Leaves bit 0x1 set until the first executeBindings pass clears it.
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
        // Returns true for every id and ignores the value, so no variable can change this binding.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flag under the lock is the whole pass, which makes hasPendingBindings false
        // afterwards.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
