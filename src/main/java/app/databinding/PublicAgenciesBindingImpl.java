/*
 * Binds a LinearLayout root with an included app_bar layout, a Switch, a RecyclerView and a
 * LinearLayout used as a fragment container, passing all four to the base binding. The app bar is
 * the single observed field. A change arrives through onFieldChange as local field 0 and sets bit
 * 0x1, while invalidateAll uses bit 0x2. Invalidation, pending checks, the lifecycle owner and
 * executeBindings are forwarded to the app bar, so the two bindings refresh together.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import appbar.AppBarBinding;

public class PublicAgenciesBindingImpl extends ActivityLocationSettingsBinding2  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Five slots: 0 is the root, 1 the app bar include that sits directly on it, and 2 to 4
        // the switch, list and container mapped by id below.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"app_bar"},
            new int[] {1},
            new int[] {com.teldetro.mobile.iv.recipient.R.layout.app_bar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.teldetro.mobile.iv.recipient.R.id.cb_public_agencies, 2);
        sViewsWithIds.put(com.teldetro.mobile.iv.recipient.R.id.recycler_view, 3);
        sViewsWithIds.put(com.teldetro.mobile.iv.recipient.R.id.fragment_container, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    private long mDirtyFlags = -1L;

    public PublicAgenciesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private PublicAgenciesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order must match the base constructor's parameters; that is why slot 4
        // (fragment_container) comes before slot 3 (recycler_view) here.
        super(bindingComponent, root, 1
            , (AppBarBinding) bindings[1]
            , (android.widget.Switch) bindings[2]
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            );
        // Makes the app bar a child of this binding so that its rebind requests are routed here.
        setContainedBinding(this.appBar);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // A full invalidation also resets the app bar, then schedules one rebind for both.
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
        // Pending work in the child counts as pending work for this binding.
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeAppBar((AppBarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAppBar(AppBarBinding AppBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        appBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(appBar);
    }
}
