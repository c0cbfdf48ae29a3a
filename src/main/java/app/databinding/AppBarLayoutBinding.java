/*
 * Binds a layout whose root LinearLayout includes one app bar layout, and it keeps no variables of
 * its own. The constructor maps the view tree, passes the app bar binding to the superclass and
 * registers it as a contained binding. Changes in that binding then arrive through onFieldChange
 * and set bit 0x1 of mDirtyFlags. invalidateAll, hasPendingBindings, setLifecycleOwner and
 * executeBindings each forward to the app bar binding too, so parent and child refresh and report
 * as one unit.
 */
package app.databinding;

import android.view.View;

import com.teldetro.mobile.iv.recipient.R;
import appbar.AppBarBinding;

public class AppBarLayoutBinding extends DeviceRegistrationBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0, the root, includes the layout tagged app_bar, and its binding is placed in slot
        // 1 of the mapped array.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(2);
        sIncludes.setIncludes(0, 
            new String[] {"app_bar"},
            new int[] {1},
            new int[] {R.layout.app_bar});
        sViewsWithIds = null;
    }
    @androidx.annotation.NonNull
    private final android.widget.LinearLayout rootLayout;

    public AppBarLayoutBinding(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // mapBindings fills a two-entry array: index 0 is the root LinearLayout and index 1 is the
        // included app bar binding.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private AppBarLayoutBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observable local field, and setContainedBinding below fills it at
        // index 0.
        super(bindingComponent, root, 1
            , (AppBarBinding) bindings[1]
            );
        setContainedBinding(this.appBarBinding);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that mapBindings used to find the root, once the reference is held.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Runs after the field initializer, so the binding starts with only bit 0x2 set and
        // schedules a first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing replaces every earlier bit, including the all-ones
                // starting value.
                mDirtyFlags = 0x2L;
        }
        appBarBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending change in the included app bar also counts as pending here.
        if (appBarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        // Accepts any id and stores nothing, since the layout declares no variables.
        return true;
    }

    @Override
    public void setLifecycleOwner(@androidx.annotation.Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        appBarBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Local field 0 is the app bar binding registered in the constructor, and any other
            // index is ignored.
            case 0 :
                return onAppBarBinding((AppBarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onAppBarBinding(AppBarBinding AppBarBinding, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // Only field id 0 marks this binding dirty, and returning true lets the
                        // library schedule a rebind.
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared without being read because no expression here depends on them, and
            // only the child's pending work remains.
            mDirtyFlags = 0;
        }
        executeBindingsOn(appBarBinding);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): appBarBinding
        flag 1 (0x2L): null
    flag mapping end*/
}
