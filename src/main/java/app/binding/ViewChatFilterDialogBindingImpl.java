/*
 * Binds the chat filter dialog layout, which has no variables or expressions. The public
 * constructor runs mapBindings over six slots. The private constructor passes the ScrollView and
 * four option TextViews to ViewChatFilterDialogBinding, keeps the LinearLayout root in rootLayout,
 * clears its tag and calls invalidateAll. A single executeBindings pass then just clears the dirty
 * flags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.res.ViewIds;

public class ViewChatFilterDialogBindingImpl extends ViewChatFilterDialogBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Ids fill slots 1 to 5, with sLayout_content in slot 1; slot 0 is the LinearLayout root,
        // kept in rootLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.sLayout_content, 1);
        sViewsWithIds.put(ViewIds.all_chats, 2);
        sViewsWithIds.put(ViewIds.incident_chats, 3);
        sViewsWithIds.put(ViewIds.contact_chats, 4);
        sViewsWithIds.put(ViewIds.agora_calls, 5);
    }
    // views
        @NonNull
    private final android.widget.LinearLayout rootLayout;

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
    public ViewChatFilterDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root plus the five ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ViewChatFilterDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass order; for example slot 5 (agora_calls) comes first and
        // the ScrollView from slot 1 last.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ScrollView) bindings[1]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // The root's tag is cleared before setRootTag stores this binding on the root view, and
        // invalidateAll then schedules the first pass.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
