/*
 * Binds the single-choice question screen. The constructor has ViewDataBinding.mapBindings walk
 * the inflated root and fill a seven-slot array. Slot 0 holds the root NestedScrollView and slots
 * 1 to 6 hold the views registered in viewIds. Those views are handed to the
 * FragmentFormSingleBinding constructor in its own parameter order. The layout declares no
 * variables, so dirtyFlags only records whether a rebind is pending: invalidateAll sets it, and
 * executeBindings clears it without touching any view.
 */
package app.form.ui;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import res.FormViewIds;

public class FormSingleWithQuestionBinding extends FragmentFormSingleBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Maps each view id to its slot in the bindings array. Each slot must stay below the size of 7
     * passed to mapBindings, and slot 0 is reserved for the root cast in the constructor.
     */
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(FormViewIds.rl_question, 1);
        viewIds.put(FormViewIds.back, 2);
        viewIds.put(FormViewIds.question_text, 3);
        viewIds.put(FormViewIds.tooltip, 4);
        viewIds.put(FormViewIds.instructions, 5);
        viewIds.put(FormViewIds.options, 6);
    }
    // views
    @NonNull
    private final NestedScrollView rootScrollView;

    // dirty flag
    private long dirtyFlags = 0xffffffffffffffffL;

    public FormSingleWithQuestionBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 7 is one root slot plus the six mapped ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, includedLayouts, viewIds));
    }

    private FormSingleWithQuestionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the superclass parameter order, not slot order: back is slot 2,
        // instructions 5, options 6, questionText 3, rlQuestion 1 and tooltip 4.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[2]
                , (android.widget.TextView) bindings[5]
                , (android.widget.RadioGroup) bindings[6]
                , (android.widget.TextView) bindings[3]
                , (android.widget.RelativeLayout) bindings[1]
                , (android.widget.ImageView) bindings[4]
        );
        this.rootScrollView = (androidx.core.widget.NestedScrollView) bindings[0];
        // Clears the root's tag, then setRootTag stores this binding on the root view so it can be
        // found from that view later.
        this.rootScrollView.setTag(null);
        setRootTag(root);
        // This runs after the field initializer, so the starting all-ones flag becomes 0x1 and a
        // first rebind is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 0 is ever used; with no variables, any nonzero value just means a rebind is
            // pending.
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

    /**
     * Returns true for every id and stores nothing.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There are no expressions to push into views, so clearing the flag is the whole bind
            // and hasPendingBindings reports false until the next invalidateAll.
            this.dirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so every change is reported as unhandled.
        switch (localFieldId) {
        }
        return false;
    }

}
