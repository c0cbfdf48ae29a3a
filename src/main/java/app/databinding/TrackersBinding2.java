/*
 * Binds a layout with a RelativeLayout root, a SwipeRefreshLayout and a RecyclerView to the
 * TrackersBinding fields. A CrisisEventTrackersViewModel can be set through setVariable with id 14
 * or directly through setViewModel, and either way it is only stored in mViewModel.
 * executeBindings neither reads the model nor touches the views. The dirty flag starts fully set,
 * is set to 0x2 by invalidateAll and is cleared when a pass runs.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.messages.CrisisEventTrackersViewModel;
import com.teldetro.mobile.iv.recipient.R;

public class TrackersBinding2 extends TrackersBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;

    static {
        // Slot 0 is the root, and srLayout and rv_trackers take slots 1 and 2, giving the count 3
        // passed to mapBindings.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.srLayout, 1);
        viewsWithIds.put(R.id.rv_trackers, 2);
    }

    @NonNull
    private final RelativeLayout root;
    private long dirtyFlags = 0xffffffffffffffffL;

    public TrackersBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(
            bindingComponent, root, 3, includes, viewsWithIds
        ));
    }

    private TrackersBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 (rv_trackers) comes before slot 1 (srLayout) in the superclass order.
        super(
            bindingComponent, root, 0, (RecyclerView) bindings[2],
            (SwipeRefreshLayout) bindings[1]
        );
        this.root = (RelativeLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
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

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value keeps hasPendingBindings true until executeBindings runs.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 14 is the only id accepted. Any other id returns false, so the caller learns the
        // variable was not set here.
        if (14 == variableId) {
            setViewModel((CrisisEventTrackersViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable CrisisEventTrackersViewModel viewModel) {
        // Stored without marking a dirty bit or requesting a rebind, so no pass follows from this
        // call alone.
        this.mViewModel = viewModel;
    }
}
