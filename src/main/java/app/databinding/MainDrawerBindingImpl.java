/*
 * Concrete binding for the main drawer layout. The static tables tell mapBindings where each view
 * lands in an eight-slot array: slot 0 is the root, slot 1 a layout holding two included layouts
 * at slots 2 and 3, and slots 4 to 7 views found by id. No variables of its own are bound. Its
 * dirty flags record only change notices from the two included bindings and a full invalidation,
 * and each pass clears them and rebinds those included bindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import appbar.AppBarBinding;
import com.teldetro.mobile.iv.recipient.R;

public class MainDrawerBindingImpl extends MainDrawerBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The size 8 matches the binding count passed to mapBindings, covering indexes 0 through
        // 7.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        // Index 1 is the parent of both includes, so the app_bar and activity_main_context layouts
        // inside it are bound as nested bindings stored at indexes 2 and 3.
        sIncludes.setIncludes(1, 
            new String[] {"app_bar", "activity_main_context"},
            new int[] {2, 3},
            new int[] {R.layout.app_bar, R.layout.activity_main_context});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.drawer_layout, 4);
        sViewsWithIds.put(R.id.eb_left_nav_menu, 5);
        sViewsWithIds.put(R.id.fdl_safety, 6);
        sViewsWithIds.put(R.id.safetyicon, 7);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public MainDrawerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and returns views and nested bindings in an array
        // indexed as the static tables describe; the private constructor then picks them out by
        // index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private MainDrawerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the local field count. Field 0 is overlayBinding and field 1 the app bar, matching
        // the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (AppBarBinding) bindings[2]
            , (com.teldetro.mobile.widget.EBDrawerLayout) bindings[4]
            , (com.teldetro.mobile.widget.EBNavigationMenuView) bindings[5]
            , (com.teldetro.mobile.iv.recipient.view.floating.FloatDragLayout) bindings[6]
            , (app.databinding.ContentFrameBinding) bindings[3]
            , (android.widget.ImageView) bindings[7]
            );
        // Registering both nested bindings as contained routes a rebind requested by either of
        // them through this binding.
        setContainedBinding(this.appBar);
        setContainedBinding(this.overlayBinding);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // mapBindings located these views by their tags; the tags are cleared once the views are
        // held in fields, and setRootTag then ties the root view to this binding.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Invalidating here schedules the first pass, so the included layouts get bound without
        // any caller action.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 sits above the two change bits (0x1 and 0x2) and marks a full rebind.
                // Assigning rather than OR-ing drops earlier bits, since everything is redone
                // anyway.
                mDirtyFlags = 0x4L;
        }
        appBar.invalidateAll();
        overlayBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The lock guards mDirtyFlags, which the change callbacks also update. The included
        // bindings are then asked in turn, and the first one with work pending ends the check.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (appBar.hasPendingBindings()) {
            return true;
        }
        if (overlayBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // No variables are declared for this layout, so nothing is stored and the method
            // returns true for every id.
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // All three bindings receive the same lifecycle owner.
        super.setLifecycleOwner(lifecycleOwner);
        appBar.setLifecycleOwner(lifecycleOwner);
        overlayBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeMainContent((app.databinding.ContentFrameBinding) object, fieldId);
            case 1 :
                return onChangeAppBar((AppBarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMainContent(app.databinding.ContentFrameBinding MainContent, int fieldId) {
        // Only fieldId 0, the notice that any property of the nested binding changed, marks this
        // binding dirty. Other ids return false and cause no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAppBar(AppBarBinding AppBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared under the lock before the nested bindings run, so a change
            // arriving during the pass sets a fresh bit and schedules another pass.
            mDirtyFlags = 0;
        }
        executeBindingsOn(appBar);
        executeBindingsOn(overlayBinding);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
