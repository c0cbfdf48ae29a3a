/*
 * The concrete binding for the new-chat participant row. It locates seven child views by id plus
 * the root and passes them to NewChatParticipantBindingBase, then tags the root so the binding can
 * be found from its view. There are no variables or expressions, so invalidateAll and
 * executeBindings only set and clear one dirty bit. The views are left for the caller to fill.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.res.ViewIds;

public class NewChatParticipantBindingImpl extends NewChatParticipantBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {sViewsWithIds = new android.util.SparseIntArray();
        // Slot numbers decide which array element each constructor cast reads. The array size of 8
        // is the root in slot 0 plus these seven views.
        sViewsWithIds.put(ViewIds.avatar, 1);
        sViewsWithIds.put(ViewIds.contact_name, 2);
        sViewsWithIds.put(ViewIds.invited_text, 3);
        sViewsWithIds.put(ViewIds.groups, 4);
        sViewsWithIds.put(ViewIds.video, 5);
        sViewsWithIds.put(ViewIds.selected, 6);
        sViewsWithIds.put(ViewIds.divider, 7);
    }

    private long mDirtyFlags = -1L;

    public NewChatParticipantBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private NewChatParticipantBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order: groups takes
        // slot 4 and invitedText takes slot 3. Swapping two TextView slots would bind the wrong
        // view without raising any cast error.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.CheckBox) bindings[6]
            , (android.widget.ImageView) bindings[5]
            );
        // root is bindings[0], the same view as the root parameter, so its tag is cleared before
        // setRootTag stores this binding on it.
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag this binding uses, and it means a full invalidation is
                // pending.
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
            return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock. There is nothing to apply afterwards,
        // so the pass only resets the pending state.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
