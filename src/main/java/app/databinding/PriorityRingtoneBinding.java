/*
 * Binds a priority-ringtone layout to PriorityNotificationsBinding: an included app bar, a Switch,
 * two LinearLayouts and two TextViews. Four line includes are kept privately. mapBindings fills
 * eleven slots: root at 0, the app bar at 1, the line includes at 2 to 5 and mapped ids at 6 to
 * 10. Every include is registered with setContainedBinding and receives invalidation, pending
 * checks, the lifecycle owner and execution in the same order. Only the app bar is observed: its
 * change sets bit 0x1, and invalidateAll sets 0x2.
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

import com.teldetro.mobile.iv.recipient.R;
import appbar.AppBarBinding;

public class PriorityRingtoneBinding extends PriorityNotificationsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    static {
        // Eleven slots, one per include and mapped view plus the root.
        includedLayouts = new ViewDataBinding.IncludedLayouts(11);
        // All five includes sit inside slot 0, the root. app_bar goes to slot 1, then item_up_line
        // and item_down_line alternate across slots 2 to 5.
        includedLayouts.setIncludes(0,
            new String[] {"app_bar", "item_up_line", "item_down_line", "item_up_line", "item_down_line"},
            new int[] {1, 2, 3, 4, 5},
            new int[] {R.layout.app_bar, R.layout.item_up_line, R.layout.item_down_line, R.layout.item_up_line,
                R.layout.item_down_line});
        // Mapped views take slots 6 to 10, after the include slots.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.priority_ringtone_layout, 6);
        viewsWithIds.put(R.id.priority_title, 7);
        viewsWithIds.put(R.id.ringtone_tv, 8);
        viewsWithIds.put(R.id.layout_share_my_location, 9);
        viewsWithIds.put(R.id.ckb_silent_mode, 10);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;
    @Nullable
    private final BaseLayoutBinding upLineTop;
    @Nullable
    private final SimpleViewBinding downLineTop;
    @Nullable
    private final BaseLayoutBinding upLineBottom;
    @Nullable
    private final SimpleViewBinding downLineBottom;

    public PriorityRingtoneBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 11 must equal the IncludedLayouts size; the highest slot used is 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, includedLayouts, viewsWithIds));
    }
    private PriorityRingtoneBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A count of 1 reserves local field 0 for the app bar. Views come in parent order: Switch
        // from slot 10, LinearLayouts from 9 and 6, TextViews from 7 and 8.
        super(bindingComponent, root, 1
            , (AppBarBinding) bindings[1]
            , (android.widget.Switch) bindings[10]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            );
        // Makes this binding the container of the app bar, so its rebind requests pass through
        // here.
        setContainedBinding(this.appBar);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Slots 2 and 4 hold the up-line includes and slots 3 and 5 the down-line ones, matching
        // the alternating include order above.
        this.upLineTop = (BaseLayoutBinding) bindings[2];
        setContainedBinding(this.upLineTop);
        this.downLineTop = (SimpleViewBinding) bindings[3];
        setContainedBinding(this.downLineTop);
        this.upLineBottom = (BaseLayoutBinding) bindings[4];
        setContainedBinding(this.upLineBottom);
        this.downLineBottom = (SimpleViewBinding) bindings[5];
        setContainedBinding(this.downLineBottom);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 replaces a pending 0x1, because a full rebind covers the app bar
                // as well.
                mDirtyFlags = 0x2L;
        }
        // All five includes are invalidated so each rebinds its own content on the next pass.
        appBar.invalidateAll();
        upLineTop.invalidateAll();
        downLineTop.invalidateAll();
        upLineBottom.invalidateAll();
        downLineBottom.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Own flags are read under the lock; the includes are then checked outside it, and the
            // first that is pending ends the check with true.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (appBar.hasPendingBindings()) {
            return true;
        }
        if (upLineTop.hasPendingBindings()) {
            return true;
        }
        if (downLineTop.hasPendingBindings()) {
            return true;
        }
        if (upLineBottom.hasPendingBindings()) {
            return true;
        }
        if (downLineBottom.hasPendingBindings()) {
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
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Every include gets the same owner, so they all observe one lifecycle with this binding.
        super.setLifecycleOwner(lifecycleOwner);
        this.appBar.setLifecycleOwner(lifecycleOwner);
        this.upLineTop.setLifecycleOwner(lifecycleOwner);
        this.downLineTop.setLifecycleOwner(lifecycleOwner);
        this.upLineBottom.setLifecycleOwner(lifecycleOwner);
        this.downLineBottom.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the app bar, is handled; any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeAppBar((AppBarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAppBar(AppBarBinding AppBar, int fieldId) {
        // Only fieldId 0 sets bit 0x1; other property ids of the app bar are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared before the includes execute, so changes made during execution set
            // new bits for another pass.
            mDirtyFlags = 0;
        }
        // Each include runs its pending bindings in the order it was registered in the
        // constructor.
        executeBindingsOn(appBar);
        executeBindingsOn(upLineTop);
        executeBindingsOn(downLineTop);
        executeBindingsOn(upLineBottom);
        executeBindingsOn(downLineBottom);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): appBar
        flag 1 (0x2L): invalidateAll
    flag mapping end*/
}
