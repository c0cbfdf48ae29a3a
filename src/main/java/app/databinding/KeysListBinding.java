/*
 * Binds a layout whose root LinearLayout holds an included app bar and a keys RecyclerView, and
 * passes binding work on to the app bar binding. mapBindings fills a three-slot view array, and
 * the private constructor hands it on, tags the root and schedules a first pass. One dirty-flag
 * word, guarded by synchronizing on this, is set by invalidateAll and by app bar changes and
 * cleared by executeBindings. hasPendingBindings also asks the app bar.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.teldetro.mobile.iv.recipient.R;

import appbar.AppBarBinding;

public class KeysListBinding extends DorveVexKeysBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        // The include sits inside slot 0, the root layout, and its binding fills slot 1.
        sIncludes.setIncludes(
            0, new String[]{"app_bar"}, new int[]{1}, new int[]{R.layout.app_bar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.keys_list, 2);
    }
    
    @NonNull
    private final LinearLayout rootLayout;
    
    /**
     * Starts with every bit set, and the constructor's invalidateAll then overwrites it with 0x2.
     */
    private long mDirtyFlags = -1L;
    
    public KeysListBinding(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes,
                sViewsWithIds));
    }
    
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }
    
    private KeysListBinding(DataBindingComponent bindingComponent, View root,
            @Nullable Object[] bindings) {
        super(bindingComponent, root, 1, (AppBarBinding) bindings[1],
                (RecyclerView) bindings[2]
        );
        // Links the app bar as a contained binding so its rebind requests run through this
        // binding.
        setContainedBinding(this.appBarBinding);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tag that mapBindings used to find the view, which marks it as already bound.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This is an assignment, not an OR, so a 0x1 bit left by an app bar change is
            // replaced.
            mDirtyFlags = 0x2L;
        }
        appBarBinding.invalidateAll();
        requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (appBarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        appBarBinding.setLifecycleOwner(lifecycleOwner);
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onAppBarChanged((AppBarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onAppBarChanged(AppBarBinding appBarBinding, int fieldId) {
        switch (fieldId) {
            // 0 marks a change of all fields
            case 0: {
                synchronized(this) {
                        // Only a whole-object change sets bit 0x1; any other field id falls
                        // through and returns false.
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
        executeBindingsOn(appBarBinding);
    }
}
