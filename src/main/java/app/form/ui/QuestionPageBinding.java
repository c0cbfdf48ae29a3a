/*
 * Binds the question page whose options are a RecyclerView. mapBindings fills a six-slot array:
 * slot 0 is the NestedScrollView root and slots 1 to 5 come from the ids in viewIds. The
 * constructor casts those views and passes them to BaseQuestionPageBinding. The layout has no
 * variables, so mDirtyFlags only marks a pending rebind: invalidateAll sets it and executeBindings
 * clears it. Declaring the field last still initializes it before the constructor body runs.
 */
package app.form.ui;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import res.FormViewIds;

public class QuestionPageBinding extends  BaseQuestionPageBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Assigns each view id a slot; every slot must be under the size of 6 given to mapBindings.
     */
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();
    static {
        viewIds.put(FormViewIds.back, 1);
        viewIds.put(FormViewIds.question_text, 2);
        viewIds.put(FormViewIds.tooltip, 3);
        viewIds.put(FormViewIds.instructions, 4);
        viewIds.put(FormViewIds.options, 5);
    }

    // views
    @NonNull
    private final NestedScrollView rootScrollView;

    public QuestionPageBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 6 is the root in slot 0 plus five mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includedLayouts, viewIds));
    }
    private QuestionPageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the superclass parameter order, passing slots 1, 4, 5, 2, 3; the
        // RecyclerView in slot 5 must sit in the matching position.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[1]
                , (android.widget.TextView) bindings[4]
                , (androidx.recyclerview.widget.RecyclerView) bindings[5]
                , (android.widget.TextView) bindings[2]
                , (android.widget.ImageView) bindings[3]
        );
        this.rootScrollView = (androidx.core.widget.NestedScrollView) bindings[0];
        // Clears the root tag, then records this binding on the root view.
        this.rootScrollView.setTag(null);
        setRootTag(root);
        // Overwrites the all-ones initial value with 0x1 and schedules the first rebind.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No views are written; clearing the flag only ends the pending state.
            mDirtyFlags = 0;
        }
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reports success for any id without keeping the value.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so every change returns false.
        switch (localFieldId) {
        }
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
