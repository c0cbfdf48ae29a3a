/*
 * Binds a profile screen made of an included app bar, a WebView, and an error area with a warning
 * icon and a message. It has no variables, and its logic keeps the included app bar binding in
 * step. Invalidation, pending checks, the lifecycle owner and rebinds are forwarded to the app
 * bar, and executeBindings clears this binding's flags before running the app bar's. The public
 * constructor maps six slots, and the private one passes the views on and triggers the first pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import appbar.AppBarBinding;
import com.teldetro.mobile.iv.recipient.R;

public class MyProfileBinding2 extends MyProfileBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    // views
    @NonNull
    private final LinearLayout rootLayout;

    static {
        // Six slots: 0 is the root, 1 is the app bar included inside slot 0, and 2 to 5 are the
        // web view, error layout, warning icon and error message found by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0
                , new String[] {"app_bar"}
                , new int[] {1}
                , new int[] {R.layout.app_bar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.my_profile_wv, 2);
        sViewsWithIds.put(R.id.error_layout, 3);
        sViewsWithIds.put(R.id.warn_iv, 4);
        sViewsWithIds.put(R.id.error_msg_tv, 5);
    }

    public MyProfileBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private MyProfileBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass parameters are ordered differently from the slots, so the casts pick 1,
        // 3, 5, 2 and 4. The 1 reserves local field 0 for the app bar.
        super(bindingComponent, root, 1
                , (AppBarBinding) bindings[1]
                , (LinearLayout) bindings[3]
                , (TextView) bindings[5]
                , (WebView) bindings[2]
                , (ImageView) bindings[4]
        );
        // Makes the app bar a child binding, so its rebinds run through executeBindingsOn here
        // instead of on their own.
        setContainedBinding(this.appBar);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the all flag 0x2, clearing the app bar bit; the app bar then
                // invalidates itself on the next line.
                mDirtyFlags = 0x2L;
        }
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
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Gives the included binding the same lifecycle owner as this screen.
        appBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onAppBarChanged((AppBarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onAppBarChanged(AppBarBinding ContainedBinding, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // Raises bit 0x1 for field id 0; executeBindings clears it and runs the
                        // app bar's bindings whichever bits are set.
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
            mDirtyFlags = 0;
        }
        // This layout binds no values of its own, so running the app bar's pending bindings is the
        // whole pass.
        executeBindingsOn(appBar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): appBar
        flag 1 (0x2L): all
    flag mapping end*/
}
