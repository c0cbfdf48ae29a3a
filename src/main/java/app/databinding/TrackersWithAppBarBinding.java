/*
 * Binds a tracker list screen that includes the app_bar layout, exposing the app bar's binding
 * through RecyclerScreenBinding with a SwipeRefreshLayout and a RecyclerView. The app bar is
 * registered as a child binding. Passes, pending checks, invalidation and the lifecycle owner are
 * each forwarded to it, so parent and child stay in step. An AccountTrackersViewModel can be set
 * under variable id 14; it is stored in viewModel and not read by executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.messages.AccountTrackersViewModel;
import com.teldetro.mobile.iv.recipient.R;
import appbar.AppBarBinding;

public class TrackersWithAppBarBinding extends RecyclerScreenBinding {

    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds;

    static {
        // Sized to the total slot count of 4. Index 0, the root, contains the app_bar layout,
        // whose binding is placed in slot 1.
        includes = new ViewDataBinding.IncludedLayouts(4);
        includes.setIncludes(
            0, new String[] { "app_bar" }, new int[] { 1 }, new int[] { R.layout.app_bar }
        );
        viewsWithIds = new SparseIntArray();
        // Slots 2 and 3 are found by id; together with the root and the include they fill all 4
        // slots.
        viewsWithIds.put(R.id.srLayout, 2);
        viewsWithIds.put(R.id.rv_trackers, 3);
    }

    @NonNull
    private final RelativeLayout root;
    private long dirtyFlags = 0xffffffffffffffffL;

    public TrackersWithAppBarBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(
            bindingComponent, root, ViewDataBinding.mapBindings(
                bindingComponent, root, 4, includes, viewsWithIds
            )
        );
    }

    private TrackersWithAppBarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A localFieldCount of 1 reserves local field 0 for the app bar binding, which
        // onFieldChange handles.
        super(
            bindingComponent, root, 1, (AppBarBinding) bindings[1],
            (RecyclerView) bindings[3], (SwipeRefreshLayout) bindings[2]
        );
        // Links the app bar to this binding as its parent, so its bindings run within this
        // screen's passes.
        setContainedBinding(this.appBar);
        this.root = (RelativeLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
        // Runs the app bar's pending bindings inside this pass, after this binding's flags are
        // cleared.
        executeBindingsOn(this.appBar);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // A pending change in the app bar also counts as pending for this screen.
        if (appBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 marks a full rebind of this binding. The app bar keeps separate flags, so it is
            // invalidated on its own before the rebind is queued.
            dirtyFlags = 0x4L;
        }
        appBar.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onAppBarChanged((AppBarBinding) object, fieldId);
        }
        return false;
    }

    /**
     * Only fieldId 0 sets bit 0x1 and returns true, so the base class schedules a rebind. Any
     * other fieldId is ignored and returns false.
     */
    private boolean onAppBarChanged(AppBarBinding AppBar, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner on so that LiveData bound in the app bar observes the same lifecycle as
        // this screen.
        appBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 14 is the only id accepted here; any other id leaves variableSet false.
        if (14 == variableId) {
            setViewModel((AccountTrackersViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable AccountTrackersViewModel viewModel) {
        // Stores the model without setting a dirty bit or requesting a rebind.
        this.viewModel = viewModel;
    }
}
