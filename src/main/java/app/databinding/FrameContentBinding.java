/*
 * Binds a layout whose root is a LinearLayout holding an included app bar and a content
 * FrameLayout. The public constructor maps the view tree into a three-slot array, and the private
 * constructor hands the slots to the superclass, registers the app bar as a contained binding and
 * marks everything dirty. A dirty-flag long, guarded by synchronized (this), is set by
 * invalidateAll and by app bar changes, and executeBindings clears it and runs the app bar's own
 * bindings. Lifecycle owner, invalidation and pending state are forwarded to the app bar so both
 * stay in step.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.teldetro.mobile.iv.recipient.R;

import appbar.AppBarBinding;

public class FrameContentBinding extends ToolbarContainerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray viewIds;

    static {
        // Three slots: index 0 for the root, index 1 for the included app bar and index 2 for the
        // content frame.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        // Registers the app_bar include inside the view at index 0 and places its binding in slot
        // 1.
        sIncludes.setIncludes(0,
                new String[]{"app_bar"},
                new int[]{1},
                new int[]{R.layout.app_bar});
        viewIds = new SparseIntArray();
        // The content frame has no binding expression, so it is found by its id and stored in slot
        // 2.
        viewIds.put(R.id.fl_content, 2);
    }

    /**
     * Starts with every bit set, so a binding is pending from construction until the first
     * executeBindings clears it.
     */
    private long dirtyFlags = -1;

    private FrameContentBinding(DataBindingComponent dataBindingComponent, View root,
                                Object[] objects) {
        // The local field count of 1 covers the app bar as the only observed child; slot 0 is the
        // root LinearLayout passed as the container.
        super(dataBindingComponent, root, 1,
                (AppBarBinding) objects[1],
                (FrameLayout) objects[2],
                (LinearLayout) objects[0]);
        // Links the app bar binding to this one so its changes reach onFieldChange as local field
        // 0.
        setContainedBinding(toolbar);
        container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public FrameContentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, viewIds));
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 marks a full refresh; the app bar is invalidated too so its own views rebind
            // on the next pass.
            dirtyFlags = 2;
        }
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the app bar counts as pending here, because executeBindings is what runs
        // it.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Local field 0 is the app bar registered by setContainedBinding; any other id
                // reports no change.
                return onAppBarChange((AppBarBinding) object, fieldId);
        }
        return false;
    }

    private boolean onAppBarChange(AppBarBinding AppBarBinding, int fieldId) {
        // Only field id 0 sets bit 0 and returns true; any other field id leaves the flags
        // unchanged.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The flags are copied and cleared but no views of this layout are set from them; the pass
        // only drives the app bar binding.
        ViewDataBinding.executeBindingsOn(toolbar);
    }
}
