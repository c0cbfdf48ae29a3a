/*
 * Binds a LinearLayout screen that holds an included app bar, a SwipeRefreshLayout and an
 * EBViewPager, passing them to NewChatBinding. The constructor fills a four-slot array from the
 * tree and marks the app bar as contained. A long of dirty bits shared under the instance lock is
 * set by invalidateAll and app bar changes and cleared by executeBindings. Invalidation, pending
 * checks, the lifecycle owner and rebinds are all passed through to the app bar.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import app.res.BindingVariables;
import app.res.ViewIds;

public class ViewPagerRefreshBinding extends NewChatBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The count of 4 covers the root, the app bar include in slot 1 and the two id-mapped
        // views. Only slot 0, the root, holds an include.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0,
            new String[] {"app_bar"},
            new int[] {1},
            new int[] {app.drawable.LayoutRes.app_bar});
        sViewsWithIds = new android.util.SparseIntArray();
        // Neither child has a binding tag, so both are found by id: the refresh layout in slot 2
        // and the pager in slot 3.
        sViewsWithIds.put(ViewIds.srLayout, 2);
        sViewsWithIds.put(ViewIds.view_pager, 3);
    }

    @NonNull
    private final android.widget.LinearLayout rootLayout;
    /**
     * 0x1 marks an app bar change and 0x2 a full invalidation. The starting value of -1 is
     * overwritten by invalidateAll in the constructor.
     */
    private long mDirtyFlags = -1L;

    public ViewPagerRefreshBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ViewPagerRefreshBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is reserved for observing the app bar. The casts must match the view
        // types in the layout, or construction fails with ClassCastException.
        super(bindingComponent, root, 1
            , (appbar.AppBarBinding) bindings[1]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[2]
            , (com.teldetro.mobile.widget.EBViewPager) bindings[3]
            );
        this.setContainedBinding(this.appBar);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // The root's tag is cleared before setRootTag puts this binding on it, so the binding can
        // be found from the view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A full invalidation replaces any earlier bits rather than adding to them.
                mDirtyFlags = 0x2L;
        }
        // Invalidating the included binding keeps the app bar from showing stale values after a
        // full rebind.
        appBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the app bar is reported as pending for this binding as well.
        if (appBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner to the app bar so that its observers start and stop with this
        // screen.
        appBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
            return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeAppBar((appbar.AppBarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAppBar(appbar.AppBarBinding AppBar, int fieldId) {
        // Only a whole-object change marks bit 0x1. For any other property id the method returns
        // false and nothing is rebound.
        if (fieldId == BindingVariables._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // After the flags are cleared under the lock, the pass only rebinds the included app bar,
        // because this layout has no expressions of its own.
        executeBindingsOn(appBar);
    }
}
