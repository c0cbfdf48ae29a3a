/*
 * Binds a RelativeLayout-rooted screen that includes an app bar and holds a WebView and a
 * LinearLayout found by id, with no variables of its own. The constructor maps four slots, passes
 * the app bar binding, WebView and LinearLayout to the superclass, and registers the app bar
 * binding as contained. App bar changes reach onAppBarChange and set bit 0x1. invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings forward to the toolbar binding, so
 * both act together.
 */
package app.databinding;

import android.view.View;

import com.teldetro.mobile.iv.recipient.R;
import appbar.AppBarBinding;

public class AppMessageBinding extends CustomContentBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Four slots: root at 0, included app_bar binding at 1, and the two id-based views below
        // at 2 and 3.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"app_bar"},
            new int[] {1},
            new int[] {R.layout.app_bar});
        sViewsWithIds = new android.util.SparseIntArray();
        // The numbers are positions in the array returned by mapBindings, and they must match the
        // indexes cast in the constructor.
        sViewsWithIds.put(R.id.custom_content_web, 2);
        sViewsWithIds.put(R.id.layout_app_msg, 3);
    }
    @androidx.annotation.NonNull
    private final android.widget.RelativeLayout rootLayout;

    public AppMessageBinding(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private AppMessageBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable local field is reserved, and it holds the contained toolbar binding at
        // index 0.
        super(bindingComponent, root, 1
            , (AppBarBinding) bindings[1]
            , (android.webkit.WebView) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            );
        // Without this registration, app bar changes would never reach onFieldChange or schedule a
        // rebind of this screen.
        setContainedBinding(this.toolbarBinding);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Leaves only bit 0x2 set and requests the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites all bits, so earlier app bar bits are dropped in favour of a full
                // refresh.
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
        // Pending work in the included toolbar also keeps this binding pending.
        if (toolbarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        // Returns true for every id while storing nothing.
        return true;
    }

    @Override
    public void setLifecycleOwner(@androidx.annotation.Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbarBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Index 0 is the toolbar binding, and every other index returns false.
            case 0 :
                return onAppBarChange((AppBarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onAppBarChange(AppBarBinding AppBar, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // Only field id 0 from the app bar marks this binding dirty.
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
            // Bits are discarded unread, because the only work is running the toolbar's bindings.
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
