/*
 * Binds a ScrollView root containing a LinearLayout that holds an included app_bar layout, plus a
 * FrameLayout and an ImageView found by id. The included app bar is the only observed field. Its
 * changes arrive through onFieldChange as local field 0 and set dirty bit 0x1, while invalidateAll
 * uses bit 0x2. Invalidation, pending checks, the lifecycle owner and executeBindings are each
 * forwarded to the included binding, so parent and child stay in step.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

import appbar.AppBarBinding;

public class NixleContentBindingImpl extends NixleVerifyBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Five slots: 0 is the root ScrollView, 1 the LinearLayout that hosts the include, 2 the
        // included app bar binding, and 3 and 4 the views mapped by id below.
        sIncludes = new IncludedLayouts(5);
        sIncludes.setIncludes(1,
            new String[] {"app_bar"},
            new int[] {2},
            new int[] {com.teldetro.mobile.iv.recipient.R.layout.app_bar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.teldetro.mobile.iv.recipient.R.id.fl_nixle_content, 3);
        sViewsWithIds.put(com.teldetro.mobile.iv.recipient.R.id.iv_bg_stripe, 4);
    }

    private long mDirtyFlags = -1L;

    public NixleContentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private NixleContentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 declares one observed local field, the included app bar, at local index 0.
        super(bindingComponent, root, 1
            , (AppBarBinding) bindings[2]
            , (FrameLayout) bindings[3]
            , (ImageView) bindings[4]
            , (LinearLayout) bindings[1]
            , (ScrollView) bindings[0]
            );
        // Registers the app bar as a child so that its rebind requests are routed through this
        // binding.
        setContainedBinding(this.toolbar);
        this.buttons.setTag(null);
        this.scrollView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // The child is invalidated as well, so a full rebind also refreshes the app bar's own
        // bindings.
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbar.hasPendingBindings()) {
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((AppBarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(AppBarBinding Toolbar, int fieldId) {
        // Field id 0 stands for a change to the whole child; any other id is ignored and returns
        // false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Flags are cleared before the child runs, and then the app bar applies its own pending
        // changes.
        executeBindingsOn(toolbar);
    }
}
