/*
 * Concrete binding for a debug screen that declares no variables. It finds its views by slot
 * index, hands them to the DorveVexLogsBinding parent, and keeps the nested app bar binding in
 * step with itself. invalidateAll sets dirty bit 0x2 and passes the invalidation down to appBar. A
 * change reported by appBar sets bit 0x1. executeBindings clears every bit and then flushes
 * appBar's pending bindings; none of this binding's own views are written.
 */
package app.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Concrete binding whose parent is DorveVexLogsBinding. Its root RelativeLayout holds an
 * app_bar include and five id-mapped views.
 */
public class ActivityDebugBindingImpl extends DorveVexLogsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final android.util.SparseIntArray sparseIds;
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    static {
        // There are 7 slots in all: 0 is the root RelativeLayout, 1 is the app_bar include and 2
        // to 6 are the id-mapped views. The include is registered under the root's index 0.
        includedLayouts = new ViewDataBinding.IncludedLayouts(7);
        includedLayouts.setIncludes(0
            , new String[] {"app_bar"}
            , new int[] {1}
            , new int[] {com.teldetro.mobile.iv.recipient.R.layout.app_bar});
        // Each R.id is mapped to its slot in the bindings array. The super call below passes slot
        // 6 before slot 5 because it follows the parent constructor's parameter order, not slot
        // order.
        sparseIds = new android.util.SparseIntArray();
        sparseIds.put(com.teldetro.mobile.iv.recipient.R.id.btnRefreshDistance, 2);
        sparseIds.put(com.teldetro.mobile.iv.recipient.R.id.connectedDevices, 3);
        sparseIds.put(com.teldetro.mobile.iv.recipient.R.id.layoutDebugOutput, 4);
        sparseIds.put(com.teldetro.mobile.iv.recipient.R.id.txtDebugOutput, 5);
        sparseIds.put(com.teldetro.mobile.iv.recipient.R.id.txtDebugEid, 6);
    }

    public ActivityDebugBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // mapBindings walks the inflated tree once and returns an Object[7] indexed by the slots
        // declared above. Included layouts come back as binding objects.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, includedLayouts, sparseIds));
    }
    private ActivityDebugBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // A local field count of 1 is for appBar, which is observed as local field 0.
        super(bindingComponent, root, 1
            , (appbar.AppBarBinding) bindings[1]
            , (android.widget.Button) bindings[2]
            , (android.widget.ListView) bindings[3]
            , (android.widget.ScrollView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            );
        // Registers appBar as a child binding, so that it is rebound together with this one.
        setContainedBinding(this.appBar);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Clears the tag that the layout used to mark this view for mapBindings.
        this.rootLayout.setTag(null);
        // Stores this binding on the root view, so that the binding can later be looked up from
        // that view.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * -1L sets every bit. The constructor's invalidateAll then narrows it to 2L.
     */
    private long dirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 2L is flag 1 in the mapping at the end of the class. It only forces one full rebind
            // pass.
            dirtyFlags = 2L;
        }
        appBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads the flags under the same lock that the writers use. A pending rebind in the
            // child also counts.
            if (dirtyFlags != 0) {
                return true;
            }
        }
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
        appBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, appBar, is observed. Any other id is reported as not handled.
        switch (localFieldId) {
            case 0 :
                return onChangeAppBar((appbar.AppBarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAppBar(appbar.AppBarBinding AppBar, int fieldId) {
        switch (fieldId) {
            // 0 is BR._all
            case 0: {
                synchronized(this) {
                        // Sets flag 0. Returning true tells the base class to schedule a rebind.
                        dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flags are cleared before the child is flushed. A change flagged during the flush
            // therefore sets its bit again and triggers another pass.
            this.dirtyFlags = 0;
        }
        androidx.databinding.ViewDataBinding.executeBindingsOn(this.appBar);
    }
    /* flag mapping
        flag 0 (0x1L): appBar
        flag 1 (0x2L): null
    flag mapping end*/
}
