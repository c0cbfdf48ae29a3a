/*
 * Binds a splash layout with a LinearLayout root and five id-mapped views, and no variables. It
 * hands the views to its parent, tags the root and marks itself dirty. Each rebind just clears the
 * flag, because no expression writes to the views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.teldetro.mobile.iv.recipient.R;

public class SplashBinding extends ItemMigrateBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // These ids fill slots 1 to 5. Slot 0 is the root, so mapBindings is asked for six slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.app_name, 1);
        sViewsWithIds.put(R.id.intro_img, 2);
        sViewsWithIds.put(R.id.tv_info, 3);
        sViewsWithIds.put(R.id.btn_cancel, 4);
        sViewsWithIds.put(R.id.btn_ok, 5);
    }

    @NonNull
    private final LinearLayout rootLayout;
    private long dirtyFlags = -1;

    public SplashBinding(@Nullable DataBindingComponent bindingComponent,
                         @NonNull View root) {
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private SplashBinding(DataBindingComponent bindingComponent,
                          View root, Object[] bindings) {
        // The parent's parameter order is not slot order: slots 1, 4, 5, 2 and 3 are passed in
        // that sequence, so each cast must match the parent's parameter list.
        super(bindingComponent, root, 0,
                (TextView) bindings[1],
                (TextView) bindings[4],
                (TextView) bindings[5],
                (ImageView) bindings[2],
                (TextView) bindings[3]);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tag mapBindings used to locate the root, before setRootTag gives the root
        // this binding's tag.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets bit 0x1 and schedules the first pass, which does nothing but clear it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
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
        // Returns true for every id without storing anything, since the layout has no variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the bit is the whole pass, after which hasPendingBindings returns false.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
