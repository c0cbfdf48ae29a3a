/*
 * Binds a layout with a RelativeLayout root and three id-matched child views to the
 * ContentFrameBinding fields, with no variables or observed data. The public constructor has
 * mapBindings walk the root once and fill an array indexed by the numbers in viewsWithIds. The
 * private constructor hands those entries to the superclass and requests a first pass. The dirty
 * flag only records that a pass is pending, and executeBindings clears it without touching any
 * view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.teldetro.mobile.iv.recipient.R;

public class AppMessageBinding2 extends ContentFrameBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;

    /**
     * Maps each view id to its slot in the array mapBindings returns. Slot 0 is the root, so slots
     * 1 to 3 plus the root give the count 4 passed below.
     */
    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.realtabcontent, 1);
        viewsWithIds.put(R.id.layout_app_msg, 2);
        viewsWithIds.put(R.id.bottom_line, 3);
    }

    @NonNull
    private final RelativeLayout root;
    /**
     * Starts with every bit set so hasPendingBindings reports true before any pass. invalidateAll
     * in the constructor then narrows it to 0x1.
     */
    private long dirtyFlags = 0xffffffffffffffffL;

    public AppMessageBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(
            bindingComponent, root, ViewDataBinding.mapBindings(
                bindingComponent, root, 4, includes, viewsWithIds
            )
        );
    }

    private AppMessageBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Indices must match viewsWithIds: 3 is bottom_line, 2 is layout_app_msg and 1 is
        // realtabcontent, so a mismatch fails these casts at construction.
        super(bindingComponent, root, 0, (View) bindings[3],
            (LinearLayout) bindings[2], (FrameLayout) bindings[1]
        );
        this.root = (RelativeLayout) bindings[0];
        // Clears the plain tag on the root now that mapBindings has read it, before setRootTag
        // registers this binding on the view.
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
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
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any variable id and stores nothing.
        return true;
    }
}
