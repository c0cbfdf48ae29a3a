/*
 * Binds a landing layout made of an included app bar and eight views picked by id: logo area,
 * brand image, customization area, version text, and terms and privacy links with their icons. It
 * has no variables of its own. Its work is keeping the included app bar binding in step, by
 * forwarding invalidation, pending checks, the lifecycle owner and rebinds to it. The public
 * constructor maps ten slots, and the private one passes the views on and triggers the first pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import appbar.AppBarBinding;
import com.teldetro.mobile.iv.recipient.R;

public class BrandingLandingBinding extends AppBarContainerBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    // views
    @NonNull
    private final LinearLayout rootLayout;

    static {
        // IncludedLayouts is sized to the ten slots; setIncludes says the view in slot 0 contains
        // the app_bar layout, whose binding lands in slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0
                , new String[] {"app_bar"}
                , new int[] {1}
                , new int[] {R.layout.app_bar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.logo_lay, 2);
        sViewsWithIds.put(R.id.iv_brander, 3);
        sViewsWithIds.put(R.id.customize_landing_page, 4);
        sViewsWithIds.put(R.id.txt_version, 5);
        sViewsWithIds.put(R.id.term_of_use, 6);
        sViewsWithIds.put(R.id.term_of_use_iv, 7);
        sViewsWithIds.put(R.id.privacy_policy, 8);
        sViewsWithIds.put(R.id.privacy_policy_iv, 9);
    }

    public BrandingLandingBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private BrandingLandingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one local field id, and onFieldChange treats id 0 as the app bar. The
        // casts pick slots out of order to match the superclass parameter order.
        super(bindingComponent, root, 1
                , (AppBarBinding) bindings[1]
                , (RelativeLayout) bindings[4]
                , (ImageView) bindings[3]
                , (RelativeLayout) bindings[2]
                , (RelativeLayout) bindings[8]
                , (ImageView) bindings[9]
                , (RelativeLayout) bindings[6]
                , (ImageView) bindings[7]
                , (TextView) bindings[5]
        );
        // Makes the app bar binding a child of this one, so its rebinding is driven by
        // executeBindingsOn below rather than scheduled on its own.
        setContainedBinding(this.appBar);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the all flag. The app bar's own flags are not part of this value, so it
                // is invalidated separately on the next line.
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
        // The binding counts as pending while either its own flags or the app bar's are set.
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
                        // Sets the appBar bit 0x1; executeBindings clears the flags without
                        // testing this bit and runs the app bar's bindings either way.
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
        // Runs the app bar's pending bindings after this binding's flags are cleared; this layout
        // has no views of its own to update.
        executeBindingsOn(appBar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): appBar
        flag 1 (0x2L): all
    flag mapping end*/
}
