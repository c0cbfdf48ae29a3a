/*
 * Binds a settings layout that includes an app bar layout and holds one Switch. The included
 * AppBarBinding is the single observed local field. This binding forwards invalidation, pending
 * state, lifecycle owner and execution to it, so the two rebind together. A change reported by the
 * app bar sets bit 0x1 and invalidateAll sets 0x2. executeBindings clears both bits and then runs
 * the app bar's own bindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.teldetro.mobile.iv.recipient.R;

public class SwitchBinding extends ContactTracerSettingsBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Three slots: the root at 0, the app_bar layout included inside the root at 1, and the
        // Switch id at 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0,
                new String[]{"app_bar"},
                new int[]{1},
                new int[]{R.layout.app_bar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cb_show_image, 2);
    }

    @NonNull
    private final LinearLayout rootLayout;
    private long dirtyFlags = -1;

    public SwitchBinding(@Nullable DataBindingComponent bindingComponent,
                         @NonNull View root) {
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private SwitchBinding(DataBindingComponent bindingComponent,
                          View root, Object[] bindings) {
        // A local field count of 1 reserves field 0 for the app bar, which onFieldChange
        // dispatches on.
        super(bindingComponent,
                root,
                1,
                (appbar.AppBarBinding) bindings[1],
                (Switch) bindings[2]);
        // Makes this binding the app bar's container, so rebind requests from the app bar go
        // through this binding.
        setContainedBinding(appBar);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        // Invalidates the app bar too, so a full refresh reaches the included views.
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
        // Work still pending in the app bar counts as pending here.
        if (appBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        appBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onAppBarChanged((appbar.AppBarBinding) object, fieldId);
        }
        return false;
    }

    private boolean onAppBarChanged(appbar.AppBarBinding AppBar, int fieldId) {
        // fieldId 0 means the whole app bar object changed and sets bit 0x1. Any other id is
        // ignored and returns false.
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
        synchronized (this) {
            this.dirtyFlags = 0;
        }
        // Runs the app bar's pending bindings in the same pass, after this binding's flags are
        // cleared.
        executeBindingsOn(appBar);
    }
}
