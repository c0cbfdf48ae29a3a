/*
 * Binds the text-area question screen. mapBindings fills a seven-slot array from the inflated
 * root: slot 0 is the NestedScrollView root and slots 1 to 6 come from the ids in viewIds. The
 * constructor casts those views and passes them to BaseFormTextAreaBinding. The layout has no
 * variables, so mDirtyFlags is only a pending-rebind marker: invalidateAll sets it and
 * executeBindings clears it. Its declaration at the end of the class still initializes before the
 * constructor body runs.
 */
package app.form.ui;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import res.FormViewIds;

public class FormTextAreaBinding extends BaseFormTextAreaBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Gives each view id its slot; slot numbers must stay below the array size of 7 used in the
     * constructor.
     */
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();
    static {
        viewIds.put(FormViewIds.back, 1);
        viewIds.put(FormViewIds.question_text, 2);
        viewIds.put(FormViewIds.tooltip, 3);
        viewIds.put(FormViewIds.instructions, 4);
        viewIds.put(FormViewIds.char_count, 5);
        viewIds.put(FormViewIds.textarea, 6);
    }

    // views
    @NonNull
    private final NestedScrollView rootScrollView;

    public FormTextAreaBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 7 covers the root in slot 0 plus the six mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, includedLayouts, viewIds));
    }
    private FormTextAreaBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must match the superclass parameters in order, so the slots are passed as 1,
        // 5, 4, 2, 6, 3 rather than in sequence.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[1]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[2]
                , (android.widget.EditText) bindings[6]
                , (android.widget.ImageView) bindings[3]
        );
        this.rootScrollView = (androidx.core.widget.NestedScrollView) bindings[0];
        // Removes the root's tag and then attaches this binding to the root through setRootTag.
        this.rootScrollView.setTag(null);
        setRootTag(root);
        // Replaces the initial all-ones value with 0x1 and schedules the first rebind.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No view is updated; resetting the flag just ends the pending state.
            mDirtyFlags = 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag in use.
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

    /**
     * Every id is accepted and reported as set, though the value is discarded.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, any change notification is left unhandled.
        switch (localFieldId) {
        }
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
