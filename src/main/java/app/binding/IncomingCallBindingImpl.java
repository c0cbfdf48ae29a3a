/*
 * Binds a call panel layout with a logo, title, content text and reject and answer buttons. It has
 * no variables or expressions. The views are found by id and passed to the ButtonPanelBinding
 * superclass. The public constructor runs mapBindings over seven slots, and the private one casts
 * them, clears a tag and calls invalidateAll. After that, a single executeBindings pass just
 * clears the dirty flags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.res.ViewIds;

public class IncomingCallBindingImpl extends ButtonPanelBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Ids take slots 1 to 6; slot 0 is the RelativeLayout root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.logo_bg, 1);
        sViewsWithIds.put(ViewIds.logo, 2);
        sViewsWithIds.put(ViewIds.title, 3);
        sViewsWithIds.put(ViewIds.content, 4);
        sViewsWithIds.put(ViewIds.reject, 5);
        sViewsWithIds.put(ViewIds.answer, 6);
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing to bind, so a pass only clears the flags, and hasPendingBindings then
            // returns false.
            mDirtyFlags = 0;
        }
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
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value keeps hasPendingBindings true until the next pass.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // This layout has no variables, so every id is reported as accepted and nothing is stored.
        return true;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    public IncomingCallBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root plus the six ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private IncomingCallBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass order: slot 6 (answer) comes first, then the root from
        // slot 0.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[6]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.Button) bindings[5]
            , (android.widget.TextView) bindings[3]
            );
        // this.root names a field inherited from the superclass, not the root parameter. Its tag
        // is cleared before setRootTag stores this binding on the root view.
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
