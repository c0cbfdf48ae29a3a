/*
 * Binds a layout whose root view is itself an EBViewPager to LoopViewPagerBinding. There are no
 * includes and no mapped ids, so mapBindings fills a single slot with the root, and that slot is
 * passed to the parent as its view pager. Nothing is observed, so binding only sets and clears one
 * dirty bit.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ViewPagerBinding extends LoopViewPagerBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    static {
        // Both tables are null because the only bound view is the root itself.
        includedLayouts = null;
        viewsWithIds = null;
    }

    public ViewPagerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 1 is enough, since only slot 0, the root, is filled.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, includedLayouts, viewsWithIds));
    }
    private ViewPagerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root, so the parent's view pager and the root are the same view.
        super(bindingComponent, root, 0
            , (com.teldetro.mobile.widget.EBViewPager) bindings[0]
            );
        // Clears the root's tag through the parent's viewPager field before setRootTag stores this
        // binding there.
        this.viewPager.setTag(null);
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
        // Returns true for any id and keeps nothing, as there are no variable fields.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // No expressions are bound, so execution only resets the flags.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): invalidateAll
    flag mapping end*/
}
