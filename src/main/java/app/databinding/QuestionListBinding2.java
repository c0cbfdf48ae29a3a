/*
 * Binds the question list screen: the root LinearLayout includes an app_bar layout in slot 1 and
 * holds the question_lv ListView in slot 2, and both are passed to QuestionListBinding. The
 * included AppBarBinding follows this binding through invalidation, pending checks, lifecycle
 * owner and execution, each time after this binding's own step. Dirty bit 0x2 records a full
 * invalidate and bit 0x1 an app bar change; executeBindings clears both and then runs the app
 * bar's pending bindings.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.teldetro.mobile.iv.recipient.R;

import appbar.AppBarBinding;

public class QuestionListBinding2 extends QuestionListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Three slots: root 0, include 1, list 2; the first argument of setIncludes is the parent
        // slot that contains the include.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"app_bar"},
            new int[] {1},
            new int[] {R.layout.app_bar});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.question_lv, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public QuestionListBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 must match the IncludedLayouts size and exceed the highest slot used, 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private QuestionListBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, matching the single id handled in onFieldChange.
        super( bindingComponent, root, 1
            , (AppBarBinding) bindings[1]
            , (android.widget.ListView) bindings[2]
            );
        // appBar, the base field, is linked as a contained binding, so its rebind requests go
        // through this binding.
        setContainedBinding(this.appBar);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // After invalidateAll the flag is 0x2; a later app bar change ORs in 0x1, giving
                // 0x3, and executeBindings resets it to 0.
                mDirtyFlags = 0x2L;
        }
        appBar.invalidateAll();
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Own flags are checked first, then the app bar; either one being dirty counts as pending.
        if (appBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included app bar gets the same owner, so LiveData bound inside it follows this
        // screen's lifecycle.
        this.appBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeAppBar((AppBarBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, the notice that all properties changed, sets bit 0x1 and asks for a rebind;
     * any other id returns false.
     */
    private boolean onChangeAppBar(AppBarBinding AppBar, int fieldId) {
        switch (fieldId) {
            // all properties changed
            case 0: {
                synchronized(this) {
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
            mDirtyFlags = 0;
        }
        // The app bar's pending bindings run inside this pass, after the flags have been reset.
        executeBindingsOn(appBar);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
