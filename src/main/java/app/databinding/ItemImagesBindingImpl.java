/*
 * Connects a RelativeLayout root with an ImageView and a ProgressBar, handing both to the base
 * binding in that order and keeping the root itself. The binding declares no variables or observed
 * fields, so its state is only mDirtyFlags. The constructor sets it through invalidateAll, and
 * executeBindings clears it without updating any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ItemImagesBindingImpl extends ItemImageBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers index the array mapBindings returns: 0 is the root, 1 the image view and 2
        // the progress bar, which gives the size 3 passed below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.teldetro.mobile.iv.recipient.R.id.iv_item_images, 1);
        sViewsWithIds.put(com.teldetro.mobile.iv.recipient.R.id.pb_loading_img, 2);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    /**
     * All bits stay set until the first invalidateAll, so the binding counts as pending from
     * construction onward.
     */
    private long mDirtyFlags = -1L;

    public ItemImagesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemImagesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ProgressBar) bindings[2]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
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
            // Any nonzero value, including the initial -1, means a rebind is still outstanding.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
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
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
