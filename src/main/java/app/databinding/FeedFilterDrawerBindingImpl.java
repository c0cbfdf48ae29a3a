/*
 * Binds a layout with a DrawerLayout, two FrameLayouts and an included map-detail layout to a
 * MapViewModel. The view model's loadingState LiveData chooses which of contentFrame and
 * overlayFrame is visible. Its showEmptyState and showRetry ObservableBooleans are passed on as
 * variables to the included binding held in emptyState. Bits set by setViewModel, invalidateAll
 * and the onFieldChange handlers are consumed by executeBindings, which rereads only the changed
 * groups and then runs the included binding's pending work. Invalidation, the pending check and
 * the lifecycle owner are all forwarded to that included binding as well.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import app.feed.viewmodel.MapViewModel;

import com.teldetro.mobile.iv.recipient.R;
import com.teldetro.mobile.iv.recipient.ui.local.feedfilter.FeedFilterView;

public class FeedFilterDrawerBindingImpl extends LocalFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Nine views are mapped. The view at index 2 hosts an include of fragment_local_map, whose
        // binding is stored at index 4 and cast to MapDetailBinding in the constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(2, 
            new String[] {"fragment_local_map"},
            new int[] {4},
            new int[] {R.layout.fragment_local_map});
        // Views with these ids are found by id rather than by binding tag and land at indexes 5 to
        // 8, matching the casts of bindings[5] to bindings[8] below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ffv_filter, 5);
        sViewsWithIds.put(R.id.tv_no_data, 6);
        sViewsWithIds.put(R.id.recycler_view, 7);
        sViewsWithIds.put(R.id.view_btn, 8);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FeedFilterDrawerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FeedFilterDrawerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observable slots, matching cases 0 to 3 in onFieldChange.
        super(bindingComponent, root, 4
            , (androidx.drawerlayout.widget.DrawerLayout) bindings[2]
            , (FeedFilterView) bindings[5]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.FrameLayout) bindings[1]
            , (app.databinding.MapDetailBinding) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.view.View) bindings[8]
            );
        this.drawerLayout.setTag(null);
        this.contentFrame.setTag(null);
        this.overlayFrame.setTag(null);
        // Registers emptyState as a child of this binding, so a rebind it requests goes through
        // this binding's rebind.
        setContainedBinding(this.emptyState);
        // The root LinearLayout has no field in the superclass, so it is kept here only to clear
        // its tag.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * 0x20 is in every group mask (0x31, 0x34, 0x38), so one pass recomputes everything. The
     * included binding is invalidated as well so its own expressions also rerun.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        this.emptyState.invalidateAll();
        requestRebind();
    }

    /**
     * Pending work in the included binding counts too, so this returns true while either binding
     * has set bits.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.emptyState.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Only variable id 14 is handled, by setViewModel; any other id returns false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (14 == variableId) {
            setViewModel((MapViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x10 appears in all three group masks, so a new view model causes every value to be
     * reread and every slot to be re-registered.
     */
    @Override
    public void setViewModel(@Nullable MapViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onLoadingChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onLocalMapChanged((app.databinding.MapDetailBinding) object, fieldId);
            case 2 :
                return onMapVisibleChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onFilterEnabledChanged((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * Slot 0, the loadingState LiveData; bit 0x1 selects the 0x31 group that toggles the two
     * frames.
     */
    private boolean onLoadingChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelLoadingState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onLocalMapChanged(app.databinding.MapDetailBinding localMapContent, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2 holds showEmptyState, an ObservableBoolean registered with updateRegistration; bit
     * 0x4 selects the 0x34 group.
     */
    private boolean onMapVisibleChanged(androidx.databinding.ObservableBoolean ViewModelShowEmptyState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3 holds showRetry; bit 0x8 selects the 0x38 group.
     */
    private boolean onFilterEnabledChanged(androidx.databinding.ObservableBoolean ViewModelShowRetry, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Passes the owner down so the included binding's LiveData observation follows the same
     * lifecycle as this one.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.emptyState.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * The mask is copied and zeroed under the lock before any reads, so a change during the pass
     * sets a new bit for the next pass.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelLoadingStateGetValueViewVISIBLEViewGONE = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelLoadingState = null;
        app.feed.viewmodel.MapViewModel viewModel = this.viewModel;
        int viewModelLoadingStateGetValueViewGONEViewVISIBLE = 0;
        boolean viewModelLoadingStateGetValue = false;
        java.lang.Boolean viewModelLoadingStateGetValue1 = null;
        boolean viewModelShowRetryGet = false;
        androidx.databinding.ObservableBoolean viewModelShowEmptyState = null;
        boolean viewModelShowEmptyStateGet = false;
        androidx.databinding.ObservableBoolean viewModelShowRetry = null;

        // 0x3d has bits 0, 2, 3, 4 and 5 set, the sources that feed a group below.
        if ((dirtyFlags & 0x3dL) != 0) {


            // 0x31 is 0x20 (invalidateAll), 0x10 (view model) and 0x1 (loadingState). Example:
            // loadingState alone gives 0x1 & 0x31 = 0x1, so both frame visibilities are
            // recomputed.
            if ((dirtyFlags & 0x31L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.loadingState
                        viewModelLoadingState = viewModel.getLoadingState();
                    }
                    updateLiveDataRegistration(0, viewModelLoadingState);


                    if (viewModelLoadingState != null) {
                        // read viewModel.loadingState.getValue()
                        viewModelLoadingStateGetValue1 = viewModelLoadingState.getValue();
                    }


                    // read safeUnbox(viewModel.loadingState.getValue())
                    viewModelLoadingStateGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelLoadingStateGetValue1);
                if((dirtyFlags & 0x31L) != 0) {
                    if(viewModelLoadingStateGetValue) {
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x40L;
                    }
                }


                    // read viewModel.loadingState.getValue() ? View.VISIBLE : View.GONE
                    viewModelLoadingStateGetValueViewVISIBLEViewGONE = ((viewModelLoadingStateGetValue) ? (View.VISIBLE) : (View.GONE));
                    // read viewModel.loadingState.getValue() ? View.GONE : View.VISIBLE
                    viewModelLoadingStateGetValueViewGONEViewVISIBLE = ((viewModelLoadingStateGetValue) ? (View.GONE) : (View.VISIBLE));
            }
            if ((dirtyFlags & 0x34L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showEmptyState
                        viewModelShowEmptyState = viewModel.showEmptyState;
                    }
                    // Plain observables use updateRegistration rather than the LiveData variant. A
                    // null view model leaves slot 2 observing nothing.
                    updateRegistration(2, viewModelShowEmptyState);


                    // A null view model or field leaves the value at its false default.
                    if (viewModelShowEmptyState != null) {
                        // read viewModel.showEmptyState.get()
                        viewModelShowEmptyStateGet = viewModelShowEmptyState.get();
                    }
            }
            if ((dirtyFlags & 0x38L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showRetry
                        viewModelShowRetry = viewModel.showRetry;
                    }
                    updateRegistration(3, viewModelShowRetry);


                    if (viewModelShowRetry != null) {
                        // read viewModel.showRetry.get()
                        viewModelShowRetryGet = viewModelShowRetry.get();
                    }
            }
        }
        // A null view model or a null LiveData value unboxes to false, which shows this.contentFrame and
        // hides this.overlayFrame. True swaps the two.
        if ((dirtyFlags & 0x31L) != 0) {

            this.contentFrame.setVisibility(viewModelLoadingStateGetValueViewGONEViewVISIBLE);
            this.overlayFrame.setVisibility(viewModelLoadingStateGetValueViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            // showRetry is passed to the included binding as its showDetails variable.
            this.emptyState.setShowDetails(viewModelShowRetryGet);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            // showEmptyState is passed to the included binding as its showMap variable.
            this.emptyState.setShowMap(viewModelShowEmptyStateGet);
        }
        // Runs the included binding's pending bindings in this same pass, after the setters above,
        // so it binds with the values just assigned.
        executeBindingsOn(this.emptyState);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.loadingState
        flag 1 (0x2L): this.emptyState
        flag 2 (0x4L): viewModel.showEmptyState
        flag 3 (0x8L): viewModel.showRetry
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): invalidateAll
        flags 6-9 (0x40L-0x200L): branches taken on viewModel.loadingState.getValue()
    flag mapping end*/
}
