/*
 * Binds a layout whose RelativeLayout root holds one ImageView, exposing the image through
 * ImageOnlyBinding and binding no data to it. The public constructor maps the root into a two-slot
 * array: the root at 0 and iv_big_image at 1. The private constructor passes the image to the
 * superclass and queues a first pass. The dirty flag only tracks whether a pass is pending, and
 * executeBindings simply clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.teldetro.mobile.iv.recipient.R;

public class BigImageBinding extends ImageOnlyBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.iv_big_image, 1);
    }

    @NonNull
    private final RelativeLayout root;
    /**
     * All bits are set so a pass counts as pending from construction. invalidateAll narrows this
     * to 0x1, and executeBindings drops it to 0.
     */
    private long dirtyFlags = 0xffffffffffffffffL;

    public BigImageBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(
            bindingComponent, root, 2, includes, viewsWithIds
        ));
    }

    private BigImageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A localFieldCount of 0 means no observable sources are tracked, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0, (ImageView) bindings[1]);
        this.root = (RelativeLayout) bindings[0];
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
        // Reads the flag under the same lock that executeBindings and invalidateAll use.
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
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts every variable id without storing anything.
        return true;
    }
}
