/*
 * Binds the panic code screen: a LinearLayout root with an included app bar, a prompt, a code
 * container and five edit texts found by id. The public constructor maps nine slots, the private
 * one passes them to the superclass and registers the app bar as a contained binding.
 * invalidateAll, pending checks and the lifecycle owner are forwarded to the app bar, and
 * executeBindings clears the local flags and then runs the app bar's bindings, as no views of this
 * layout have expressions.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.teldetro.mobile.iv.recipient.R;

import appbar.AppBarBinding;

public class PanicCodeBinding2 extends PanicCodeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray viewIds;

    static {
        // Nine slots: root at 0, app bar at 1 and the seven id-mapped views at 2 to 8.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        // The app_bar include lives inside the root at index 0 and its binding lands in slot 1.
        sIncludes.setIncludes(0,
                new String[]{"app_bar"},
                new int[]{1},
                new int[]{R.layout.app_bar});
        // Each view is looked up by id; the value is its slot in the mapped array.
        viewIds = new SparseIntArray();
        viewIds.put(R.id.tv_panic_code_prompt, 2);
        viewIds.put(R.id.layout_codes, 3);
        viewIds.put(R.id.et_code_values, 4);
        viewIds.put(R.id.et_code1, 5);
        viewIds.put(R.id.et_code2, 6);
        viewIds.put(R.id.et_code3, 7);
        viewIds.put(R.id.et_code4, 8);
    }

    @NonNull
    private final LinearLayout rootLayout;
    /**
     * All bits set, so the binding reports pending work until the first executeBindings.
     */
    private long dirtyFlags = -1;

    private PanicCodeBinding2(DataBindingComponent dataBindingComponent, View root, Object[] objects) {
        // The edit texts go to the superclass as code1 to code4 from slots 5 to 8 and then the
        // combined values field from slot 4; changing the id table needs the same change here.
        super(dataBindingComponent, root, 1,
                (AppBarBinding) objects[1],
                (EditText) objects[5],
                (EditText) objects[6],
                (EditText) objects[7],
                (EditText) objects[8],
                (EditText) objects[4],
                (LinearLayout) objects[3],
                (TextView) objects[2]);
        // Registers the app bar so its field changes are delivered to onFieldChange as local field
        // 0.
        setContainedBinding(this.appBar);
        rootLayout = (LinearLayout) objects[0];
        rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public PanicCodeBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, viewIds));
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 requests a full pass; the app bar is invalidated as well so it rebinds in the
            // same pass.
            dirtyFlags = 2;
        }
        appBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // The app bar's pending work is reported here because this binding's executeBindings runs
        // it.
        if (appBar.hasPendingBindings()) {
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
        // Forwarding keeps the app bar observing the same lifecycle as this binding, so both stop
        // updating together.
        super.setLifecycleOwner(lifecycleOwner);
        appBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onAppBarChange((AppBarBinding) object, fieldId);
        }
        return false;
    }

    private boolean onAppBarChange(AppBarBinding AppBarBinding, int fieldId) {
        // Only field id 0 sets bit 0 and returns true; other ids leave the flags as they were.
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
        // The local flags are read and dropped; the only effect of the pass is running the app bar
        // bindings immediately.
        ViewDataBinding.executeBindingsOn(appBar);
    }
}
