/*
 * Binds a screen whose RelativeLayout root holds an included app bar and a RecyclerView, reusing
 * the public fields declared by ActivityParticipantsBinding. The constructor maps the inflated
 * views into a three-slot array, passes slots 1 and 2 to the base class and registers the app bar
 * binding as contained, so its rebinds follow this one. Dirty bits in one long, guarded by the
 * instance lock, record pending work. invalidateAll and app bar changes set those bits, and
 * executeBindings clears them and then rebinds the app bar.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import app.drawable.LayoutRes;
import appbar.AppBarBinding;
import app.res.BindingVariables;
import app.res.ViewIds;

public class ActivityContactsBinding extends ActivityParticipantsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0, the root, includes one layout tagged "app_bar", and its binding is stored in
        // slot 1. The size of 3 matches the array count that the constructor passes to
        // mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0,
            new String[] {"app_bar"},
            new int[] {1},
            new int[] {LayoutRes.app_bar});
        sViewsWithIds = new android.util.SparseIntArray();
        // The RecyclerView carries no binding tag, so it is found by id and placed in slot 2.
        sViewsWithIds.put(ViewIds.recyclerview, 2);
    }

    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    /**
     * Bit 0x1 marks an app bar change and 0x2 a full invalidation. The starting value of -1 is
     * replaced by invalidateAll at the end of the constructor.
     */
    private long mDirtyFlags = -1L;

    public ActivityContactsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityContactsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves observable slot 0, which onFieldChange maps to the app
        // bar binding.
        super(bindingComponent, root, 1
            , (AppBarBinding) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            );
        this.setContainedBinding(this.appBar);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is a plain assignment rather than an OR, because a full invalidation covers
                // any app bar bit already pending.
                mDirtyFlags = 0x2L;
        }
        // Invalidation cascades into the included binding so that its own views are rebound on the
        // next pass.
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
        // Work pending inside the app bar also counts, so a caller that waits for this binding to
        // settle also waits for the included layout.
        if (appBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        appBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
            return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeAppBar((AppBarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAppBar(AppBarBinding AppBar, int fieldId) {
        // Only a whole-object change (_all) marks this binding dirty. Any other property id
        // returns false and schedules no rebind.
        if (fieldId == BindingVariables._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The flags are copied and cleared under the lock, so a change that arrives during the
        // pass sets fresh bits and triggers another pass. With no expressions of its own, the only
        // work left is rebinding the app bar.
        executeBindingsOn(appBar);
    }
}
