/*
 * Binds the account-disable layout, whose root is a LinearLayout holding four views found by id,
 * and has no variables or observed fields. The public constructor has mapBindings walk the view
 * tree into a five-slot array, and the private one passes the typed views to the base class, tags
 * the root and calls invalidateAll. That sets the dirty mask and requests a rebind;
 * executeBindings only clears the mask, and hasPendingBindings reports whether that pass has run
 * yet.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.teldetro.mobile.iv.recipient.R;

public class AccountDisableBinding extends AccountDisableBindingBase {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1L;

    static {
        // Slot numbers index the array mapBindings returns; slot 0 is the root, so the four ids
        // fill slots 1 to 4 and the array needs five slots.
        sViewsWithIds.put(R.id.account_disable_iv, 1);
        sViewsWithIds.put(R.id.txt_account, 2);
        sViewsWithIds.put(R.id.btn_delete, 3);
        sViewsWithIds.put(R.id.img_arrow, 4);
    }

    private AccountDisableBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // The 0 is the count of observed local fields, which matches onFieldChange handling none;
        // the base class takes the views in its own parameter order, not slot order.
        super(bindingComponent, root, 0, (ImageView) bindings[1], (Button) bindings[3], (ImageView) bindings[4], (TextView) bindings[2]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public AccountDisableBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id without storing the value.
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }
}
