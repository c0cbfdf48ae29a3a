/*
 * Binds a dialog layout with a LinearLayout root, a message TextView and two Buttons, and no
 * variables. The constructor hands the views to the parent, tags the root and marks itself dirty.
 * Each rebind only clears that flag, since no expression writes to the views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.teldetro.mobile.iv.recipient.R;

public class UnsubscribeBinding extends KeywordUnsubscribeDialogBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Ids fill slots 1 to 3. Slot 0 is the root, so mapBindings is asked for four slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.unsubscribe_text, 1);
        sViewsWithIds.put(R.id.unsubscribe, 2);
        sViewsWithIds.put(R.id.cancel, 3);
    }

    @NonNull
    private final LinearLayout rootLayout;
    private long dirtyFlags = -1;

    public UnsubscribeBinding(@Nullable DataBindingComponent bindingComponent,
                              @NonNull View root) {
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private UnsubscribeBinding(DataBindingComponent bindingComponent,
                               View root, Object[] bindings) {
        // Slots 3, 2 and 1 are passed in that order to match the parent's parameter list. A
        // mismatched view type throws ClassCastException.
        super(bindingComponent, root, 0,
                (Button) bindings[3],
                (Button) bindings[2],
                (TextView) bindings[1]);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tag mapBindings used to find the root, so that setRootTag can attach this
        // binding.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }


    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only bit this class uses, so hasPendingBindings is true from here until
            // the next pass.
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
        // Returns true for any id and stores nothing, since the layout has no variables.
        return true;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the bit is the whole pass.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
