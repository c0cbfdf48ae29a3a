/*
 * Binds the panic prompt layout, which declares no variables. Its only active part is the included
 * safety-code layout: a CodeInputBinding in slot 2 that the constructor passes to the superclass
 * and that this binding then uses as buttonBar. Invalidation, the pending check, the lifecycle
 * owner and execution are all forwarded to that include. Its change reports arrive as local field
 * 0 and set dirty bit 0x1. executeBindings binds nothing of its own; it clears the flags and runs
 * the include.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.teldetro.mobile.iv.recipient.R;

public class PanicPromptBindingImpl extends GarteRoActiveBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 13 binding slots. The root includes layout_safety_code_edits as slot 2, which the
        // constructor passes on as buttonBar; the view in slot 1 (actionPanel) holds the remaining
        // time, which the exit prompt replaces while the code fields stay.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        // The include sits inside root slot 0, and mapBindings places its binding in slot 2.
        sIncludes.setIncludes(0, 
            new String[] {"layout_safety_code_edits"},
            new int[] {2},
            new int[] {R.layout.layout_safety_code_edits});
        // Slots 3 to 12 are found by view id. Slots 0 and 1 carry binding tags, cleared in the
        // constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layout_remaining_prompt, 3);
        sViewsWithIds.put(R.id.tv_remaining_time, 4);
        sViewsWithIds.put(R.id.layout_exit_prompt, 5);
        sViewsWithIds.put(R.id.layout_action_button, 6);
        sViewsWithIds.put(R.id.btn_panic, 7);
        sViewsWithIds.put(R.id.btn_exit, 8);
        sViewsWithIds.put(R.id.btn_cancel, 9);
        sViewsWithIds.put(R.id.layout_panic_body, 10);
        sViewsWithIds.put(R.id.circular_progress_bar, 11);
        sViewsWithIds.put(R.id.tv_active_panic_prompt, 12);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public PanicPromptBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private PanicPromptBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of local field ids; id 0 is the included safety-code binding handled
        // in onFieldChange.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[9]
            , (android.widget.Button) bindings[8]
            , (android.widget.Button) bindings[7]
            , (com.teldetro.mobile.widget.CircularProgressBar) bindings[11]
            , (android.widget.LinearLayout) bindings[6]
            , (app.databinding.CodeInputBinding) bindings[2]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[4]
            );
        this.actionPanel.setTag(null);
        // Registers this binding as the include's parent, so the include's rebind requests are
        // routed through this binding.
        setContainedBinding(this.buttonBar);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-refresh bit. Like 0x1, its only effect is that executeBindings
                // runs again and executes the include.
                mDirtyFlags = 0x2L;
        }
        // The include is invalidated too, because it is executed inside this binding's
        // executeBindings.
        buttonBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the include counts as pending work for the whole prompt.
        if (buttonBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Nothing is stored, and true is returned for every variable id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The include receives the same lifecycle owner as this binding.
        buttonBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A report from local field 0 sets bit 0x1; any other id returns false and causes no
        // rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeSafetyCodeEdits((app.databinding.CodeInputBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSafetyCodeEdits(app.databinding.CodeInputBinding SafetyCodeEdits, int fieldId) {
        // A fieldId of 0 means the whole object changed. Returning true makes the framework
        // schedule a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound directly here, so clearing the flags is the whole update before the
        // include runs.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(buttonBar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): safetyCodeEdits
        flag 1 (0x2L): null
    flag mapping end*/
}
