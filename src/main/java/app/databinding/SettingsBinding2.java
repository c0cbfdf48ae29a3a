/*
 * Binds a developer settings screen whose LinearLayout root includes an app bar and holds
 * seventeen views found by id, among them three Switches, rows for each option and two TextViews.
 * The constructor maps nineteen slots, passes the app bar binding and views to the superclass in
 * its own parameter order, and registers the app bar binding as contained. App bar changes set bit
 * 0x1 through onAppBarChange. invalidateAll, hasPendingBindings, setLifecycleOwner and
 * executeBindings forward to the toolbar binding. No settings values are bound here, so listeners
 * and state are handled by other code through the superclass fields.
 */
package app.databinding;

import android.view.View;

import com.teldetro.mobile.iv.recipient.R;
import appbar.AppBarBinding;

public class SettingsBinding2 extends DeveloperOptionsBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Nineteen slots: root at 0, the app_bar include at 1 and the ids below at 2 to 18.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(19);
        sIncludes.setIncludes(0, 
            new String[] {"app_bar"},
            new int[] {1},
            new int[] {R.layout.app_bar});
        sViewsWithIds = new android.util.SparseIntArray();
        // Each number is the slot where that view lands, and it must agree with the index cast in
        // the constructor.
        sViewsWithIds.put(R.id.layout_environment, 2);
        sViewsWithIds.put(R.id.tv_environment, 3);
        sViewsWithIds.put(R.id.iv_environment_arrow, 4);
        sViewsWithIds.put(R.id.layout_geolocation_log, 5);
        sViewsWithIds.put(R.id.cb_geolocation_log, 6);
        sViewsWithIds.put(R.id.layout_automation_test, 7);
        sViewsWithIds.put(R.id.cb_automation_test, 8);
        sViewsWithIds.put(R.id.layout_clear_all_cache, 9);
        sViewsWithIds.put(R.id.logging_button, 10);
        sViewsWithIds.put(R.id.force_directory_sync, 11);
        sViewsWithIds.put(R.id.cb_force_directory_sync, 12);
        sViewsWithIds.put(R.id.wipe_sm_button, 13);
        sViewsWithIds.put(R.id.ct_header, 14);
        sViewsWithIds.put(R.id.test_exposures, 15);
        sViewsWithIds.put(R.id.view_infected_keys, 16);
        sViewsWithIds.put(R.id.view_ct_logs, 17);
        sViewsWithIds.put(R.id.clear_ct_data, 18);
    }
    @androidx.annotation.NonNull
    private final android.widget.LinearLayout rootLayout;

    public SettingsBinding2(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // The count passed must equal the IncludedLayouts size, because both describe the same
        // nineteen-slot array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private SettingsBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameters, not the slot order: after the app bar at 1
        // come Switches from slots 8, 12 and 6, then slots 18, 14, 11, 4, 7, 9, 2, 5, 10, 15, 3,
        // 17, 16 and 13; changing an id slot means changing its index here too.
        super(bindingComponent, root, 1
            , (AppBarBinding) bindings[1]
            , (android.widget.Switch) bindings[8]
            , (android.widget.Switch) bindings[12]
            , (android.widget.Switch) bindings[6]
            , (android.widget.RelativeLayout) bindings[18]
            , (android.widget.TextView) bindings[14]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.TextView) bindings[3]
            , (android.widget.RelativeLayout) bindings[17]
            , (android.widget.RelativeLayout) bindings[16]
            , (android.widget.RelativeLayout) bindings[13]
            );
        // Registering the toolbar at local index 0 routes its changes into onFieldChange.
        setContainedBinding(this.toolbarBinding);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A full refresh replaces every earlier bit with 0x2.
                mDirtyFlags = 0x2L;
        }
        toolbarBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the toolbar keeps the whole screen pending.
        if (toolbarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        // Reports success for any id without storing a value.
        return true;
    }

    @Override
    public void setLifecycleOwner(@androidx.annotation.Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The owner is forwarded, so the included toolbar's observers share this screen's
        // lifecycle.
        toolbarBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local index 0 is the toolbar binding, and every other index is ignored.
                return onAppBarChange((AppBarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onAppBarChange(AppBarBinding AppBar, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // Only field id 0 from the toolbar marks this screen dirty.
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
            // Clearing without reading is enough, because the only step that follows is the
            // toolbar's pass.
            mDirtyFlags = 0;
        }
        executeBindingsOn(toolbarBinding);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): AppBar
        flag 1 (0x2L): null
    flag mapping end*/
}
