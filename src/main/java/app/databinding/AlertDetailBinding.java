/*
 * Wires an alert-detail layout to AlertDetailBaseBinding: an included app bar, fourteen text
 * views, and two LinearLayouts and four line includes kept privately. mapBindings fills a 21-slot
 * array. Slots 0 and 1 are the two layouts, 2 is the app bar, 3 to 6 are the line includes and 7
 * to 20 are the text views. Each include is registered with setContainedBinding and then gets
 * invalidation, pending checks, the lifecycle owner and execution forwarded in the same order. The
 * app bar is the one observed local field: a change to it sets bit 0x1, invalidateAll sets bit
 * 0x2, and executeBindings clears both before running the includes.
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

public class AlertDetailBinding extends AlertDetailBaseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    static {
        // Sized to the same 21 slots that mapBindings is given in the constructor.
        includedLayouts = new ViewDataBinding.IncludedLayouts(21);
        // The first argument is the slot of the parent view. Slot 0, the root, holds app_bar at
        // slot 2, and slot 1 holds four include_line layouts at slots 3 to 6.
        includedLayouts.setIncludes(0, new String[] {"app_bar"}, new int[] {2}, new int[] {R.layout.app_bar});
        includedLayouts.setIncludes(1,
            new String[] {"include_line", "include_line", "include_line", "include_line"},
            new int[] {3, 4, 5, 6},
            new int[] {R.layout.include_line, R.layout.include_line, R.layout.include_line, R.layout.include_line});
        // Plain views take slots 7 to 20, after all the include slots.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.tv_alert_description, 7);
        viewsWithIds.put(R.id.tv_alert_instructions, 8);
        viewsWithIds.put(R.id.tv_alert_minor, 9);
        viewsWithIds.put(R.id.tv_alert_moderate, 10);
        viewsWithIds.put(R.id.tv_alert_severe, 11);
        viewsWithIds.put(R.id.tv_alert_extreme, 12);
        viewsWithIds.put(R.id.tv_alert_past, 13);
        viewsWithIds.put(R.id.tv_alert_future, 14);
        viewsWithIds.put(R.id.tv_alert_expected, 15);
        viewsWithIds.put(R.id.tv_alert_immediate, 16);
        viewsWithIds.put(R.id.tv_alert_unlikely, 17);
        viewsWithIds.put(R.id.tv_alert_possible, 18);
        viewsWithIds.put(R.id.tv_alert_likely, 19);
        viewsWithIds.put(R.id.tv_alert_observed, 20);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final LinearLayout contentLayout;
    @Nullable
    private final GenericBindingBase firstLineInclude;
    @Nullable
    private final GenericBindingBase secondLineInclude;
    @Nullable
    private final GenericBindingBase thirdLineInclude;
    @Nullable
    private final GenericBindingBase fourthLineInclude;

    public AlertDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, includedLayouts, viewsWithIds));
    }
    private AlertDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A count of 1 reserves local field 0, which onFieldChange treats as the app bar. Text
        // views are passed in the parent constructor's order, so the second argument comes from
        // slot 15, not slot 8.
        super(bindingComponent, root, 1
            , (AppBarBinding) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[17]
            );
        // Makes this binding the container of the app bar, so the app bar's rebind requests are
        // routed through this binding.
        setContainedBinding(this.appBar);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentLayout = (android.widget.LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        // Every line include is cast and registered here, before the constructor's invalidateAll
        // calls into each one.
        this.firstLineInclude = (GenericBindingBase) bindings[3];
        setContainedBinding(this.firstLineInclude);
        this.secondLineInclude = (GenericBindingBase) bindings[4];
        setContainedBinding(this.secondLineInclude);
        this.thirdLineInclude = (GenericBindingBase) bindings[5];
        setContainedBinding(this.thirdLineInclude);
        this.fourthLineInclude = (GenericBindingBase) bindings[6];
        setContainedBinding(this.fourthLineInclude);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 replaces any pending 0x1, since a full rebind already covers an
                // app bar change.
                mDirtyFlags = 0x2L;
        }
        // Each include is invalidated as well, so its own content is rebound on the next pass.
        appBar.invalidateAll();
        firstLineInclude.invalidateAll();
        secondLineInclude.invalidateAll();
        thirdLineInclude.invalidateAll();
        fourthLineInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Checks this binding's own flags under the lock first. The includes are then asked
            // outside the lock, and the first that reports pending work ends the check with true.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (appBar.hasPendingBindings()) {
            return true;
        }
        if (firstLineInclude.hasPendingBindings()) {
            return true;
        }
        if (secondLineInclude.hasPendingBindings()) {
            return true;
        }
        if (thirdLineInclude.hasPendingBindings()) {
            return true;
        }
        if (fourthLineInclude.hasPendingBindings()) {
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
        // The owner is passed to every include, so all of them observe with the same lifecycle as
        // this binding.
        super.setLifecycleOwner(lifecycleOwner);
        this.appBar.setLifecycleOwner(lifecycleOwner);
        this.firstLineInclude.setLifecycleOwner(lifecycleOwner);
        this.secondLineInclude.setLifecycleOwner(lifecycleOwner);
        this.thirdLineInclude.setLifecycleOwner(lifecycleOwner);
        this.fourthLineInclude.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 is routed to onChangeAppBar. Any other id returns false, so no rebind
        // is requested for it.
        switch (localFieldId) {
            case 0 :
                return onChangeAppBar((AppBarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAppBar(AppBarBinding AppBar, int fieldId) {
        // Only fieldId 0 marks bit 0x1 and returns true. Any other property id of the app bar is
        // ignored.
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
            // Flags are cleared before the includes run, so a change that arrives while they
            // execute sets a fresh bit and asks for another pass.
            mDirtyFlags = 0;
        }
        // Each include's pending bindings run now, in the same order they were registered.
        executeBindingsOn(appBar);
        executeBindingsOn(firstLineInclude);
        executeBindingsOn(secondLineInclude);
        executeBindingsOn(thirdLineInclude);
        executeBindingsOn(fourthLineInclude);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): appBar
        flag 1 (0x2L): invalidateAll
    flag mapping end*/
}
