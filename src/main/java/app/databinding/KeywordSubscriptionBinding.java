/*
 * Concrete binding for a keyword subscription row with no bound variables. mapBindings collects
 * six views by id into a seven-slot array, and the private constructor passes them to
 * ContactItemBinding2 as a Button, a CircleImageView, a LinearLayout, a RelativeLayout and two
 * TextViews. The root LinearLayout stays private here. A single dirty flag drives the rebind
 * cycle: invalidateAll sets it to 0x1, hasPendingBindings reports whether it is nonzero and
 * executeBindings resets it to 0 without touching any view.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.teldetro.mobile.iv.recipient.R;

public class KeywordSubscriptionBinding extends ContactItemBinding2  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slot numbers index the bindings array; slot 0 is left for the root.
        sViewsWithIds.put(R.id.record_line, 1);
        sViewsWithIds.put(R.id.ivProfilePhoto, 2);
        sViewsWithIds.put(R.id.ll_right, 3);
        sViewsWithIds.put(R.id.tvKeyWordName, 4);
        sViewsWithIds.put(R.id.tvOrgName, 5);
        sViewsWithIds.put(R.id.btSubscribe, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public KeywordSubscriptionBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots: the root in slot 0 and the mapped views in slots 1 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private KeywordSubscriptionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields because nothing is observed. Arguments follow the superclass parameter
        // order, so the subscribe button from slot 6 comes first and the record line from slot 1
        // comes fourth.
        super( bindingComponent, root, 0
            , (android.widget.Button) bindings[6]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's tag is cleared after mapping, then setRootTag links this binding to the root
        // view.
        this.mboundView0.setTag(null);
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
            // Read under the same lock that invalidateAll and executeBindings use when writing the
            // flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Nothing is stored; true is returned for any id and value.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only the flag is reset; there are no expressions to evaluate.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
