/*
 * Binds a ScrollView layout holding five text views and one separator view, none of which receive
 * data. Its binding passes only clear the dirty flag, so the layout shows whatever its resource
 * defines.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.media.R;

public class PermissionBinding extends PermissionBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // These numbers are slots in the array from mapBindings: title 1, require_location 2,
        // separator 3, explanation 4, next 5, disclaimer 6. The ScrollView root takes slot 0,
        // giving the seven slots requested below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(com.teldetro.mobile.iv.recipient.R.id.require_location, 2);
        sViewsWithIds.put(com.teldetro.mobile.iv.recipient.R.id.separator, 3);
        sViewsWithIds.put(com.teldetro.mobile.iv.recipient.R.id.explanation, 4);
        sViewsWithIds.put(com.teldetro.mobile.iv.recipient.R.id.next, 5);
        sViewsWithIds.put(com.teldetro.mobile.iv.recipient.R.id.disclaimer, 6);
    }
    @NonNull
    private final ScrollView rootScrollView;

    public PermissionBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private PermissionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Views are passed in the superclass parameter order, not slot order, so slots 6, 4, 5, 2,
        // 3 and 1 stand for disclaimer, explanation, next, require_location, separator and title.
        // Changing a slot number above needs a matching change here.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.rootScrollView = (ScrollView) bindings[0];
        // Clears the root's binding tag now that it has been found.
        this.rootScrollView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the full refresh and the only flag this binding uses. The constructor's
                // call here replaces the field's all-ones starting value.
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
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
