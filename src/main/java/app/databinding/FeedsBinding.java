/*
 * Binds a layout with a tab bar, a content frame and an included child layout whose binding is
 * held as tabBar. The parent has no variables of its own. It passes invalidation, pending-binding
 * checks, the lifecycle owner and execution on to the child binding. The child is watched as local
 * field 0, so a change in it marks this binding dirty.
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

public class FeedsBinding extends FragmentFeedsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The includes table is sized to the four binding slots. The include at slot 1 sits
        // directly under the root (index 0), and the two views found by id take slots 2 and 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0
            , new String[] {"banner_exposure_event"}
            , new int[] {1}
            , new int[] {com.teldetro.mobile.iv.recipient.R.layout.banner_exposure_event});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.stl_feeds, 2);
        sViewsWithIds.put(R.id.fl_content, 3);
    }
    @NonNull
    private final LinearLayout rootLayout;

    public FeedsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FeedsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, used to observe the included binding.
        super(bindingComponent, root, 1
            , (ItemSearchResultBinding) bindings[1]
            , (android.widget.FrameLayout) bindings[3]
            , (com.teldetro.mobile.widget.SegmentTabLayout) bindings[2]
            );
        // Registers the included binding as a child, so its rebind requests go to this binding.
        setContainedBinding(this.tabBar);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // The child is invalidated as well, because this binding only reaches the child's views
        // through executeBindingsOn.
        tabBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the child counts as pending here, so flushing this binding also flushes
        // the child.
        if (tabBar.hasPendingBindings()) {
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
        super.setLifecycleOwner(lifecycleOwner);
        tabBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTabBar((ItemSearchResultBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTabBar(ItemSearchResultBinding TabBar, int fieldId) {
        // Only field id 0, the all-properties notification, sets bit 0. Other ids report no
        // change.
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
            mDirtyFlags = 0;
        }
        // The child runs its own pass here. The dirty bits above are cleared without being read
        // because no view in this layout depends on them.
        executeBindingsOn(tabBar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): tabBar
        flag 1 (0x2L): null
    flag mapping end*/
}
