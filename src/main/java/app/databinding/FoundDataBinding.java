/*
 * Keeps a list screen's view visibility in step with four ObservableBooleans on a ListViewModel:
 * showError, showEmpty, showHeader and showList. setViewModel stores the model and marks it dirty.
 * executeBindings then reads each boolean, registers a listener on it with updateRegistration, and
 * writes the resulting visibility to its group of views. When one of those booleans later changes,
 * onFieldChange turns its local field id into a dirty bit, and only that group is rewritten on the
 * next pass. The included app bar binding is invalidated, checked and rebound along with this one.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import appbar.AppBarBinding;
import com.teldetro.mobile.iv.recipient.R;
import viewmodel.ListViewModel;

/**
 * Drives view visibility from four ObservableBooleans of a ListViewModel and includes the app bar.
 * Starting from "all" with a null view model, the first pass sets footerText and contentLayout to
 * GONE and the other six bound views to VISIBLE.
 */
public class FoundDataBinding extends ScrollableListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    // views
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * Plain view in slot 4; showEmpty hides it together with secondaryList and headerText.
     */
    @NonNull
    private final View mboundView4;
    /**
     * Plain view in slot 7; showHeader hides it together with primaryList and subtitleText.
     */
    @NonNull
    private final View mboundView7;

    static {
        // Eleven slots: 0 is the root, 1 to 8 are bound views, 9 is the included app bar and 10 is
        // the nested scroll view found by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(0
                , new String[] {"app_bar"}
                , new int[] {9}
                , new int[] {R.layout.app_bar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.nsv_found_data, 10);
    }

    public FoundDataBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FoundDataBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Five local field ids: 0 showError, 1 app bar, 2 showEmpty, 3 showHeader and 4 showList,
        // matching the cases of onFieldChange.
        super(bindingComponent, root, 5
                , (AppBarBinding) bindings[9]
                , (LinearLayout) bindings[2]
                , (NestedScrollView) bindings[10]
                , (RecyclerView) bindings[8]
                , (RecyclerView) bindings[5]
                , (TextView) bindings[6]
                , (TextView) bindings[3]
                , (TextView) bindings[1]
        );
        // Makes the app bar a child binding, so its rebinding runs through executeBindingsOn at
        // the end of executeBindings.
        setContainedBinding(this.appBar);
        this.contentLayout.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.mboundView4 = (View) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView7 = (View) bindings[7];
        this.mboundView7.setTag(null);
        this.primaryList.setTag(null);
        this.secondaryList.setTag(null);
        this.subtitleText.setTag(null);
        this.headerText.setTag(null);
        this.footerText.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is the all flag, which each group mask in executeBindings includes, so the
                // next pass rewrites all four visibility groups.
                mDirtyFlags = 0x40L;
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
            // Id 14 is the one variable handled; any other id returns false.
            if (14 == variableId) {
                setViewModel((ListViewModel) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ListViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x20 is part of all four group masks, because a new model can return different
            // ObservableBooleans for every group.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        appBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Cases 0, 2, 3 and 4 match the ids passed to updateRegistration in executeBindings, and 1
        // is the app bar. An unknown id returns false and raises no flag.
        switch (localFieldId) {
            case 0 :
                return onShowErrorChanged((ObservableBoolean) object, fieldId);
            case 1 :
                return onAppBarChanged((AppBarBinding) object, fieldId);
            case 2 :
                return onShowEmptyChanged((ObservableBoolean) object, fieldId);
            case 3 :
                return onShowHeaderChanged((ObservableBoolean) object, fieldId);
            case 4 :
                return onShowListChanged((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler below raises only its own bit for field id 0, so a later change to showError
     * alone rewrites footerText and nothing else.
     */
    private boolean onShowErrorChanged(ObservableBoolean ViewModelShowError, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onAppBarChanged(AppBarBinding ContainedBinding, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onShowEmptyChanged(ObservableBoolean ViewModelShowEmpty, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onShowHeaderChanged(ObservableBoolean ViewModelShowHeader, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onShowListChanged(ObservableBoolean ViewModelShowList, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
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
        ListViewModel viewModel = mViewModel;
        int viewModelShowErrorViewVisibility;
        int viewModelShowEmptyViewVisibility;
        int viewModelShowHeaderViewVisibility;
        int viewModelShowListViewVisibility;

        // 0x7d is every flag except the app bar bit 0x2, so a change to the app bar alone skips
        // all reads and only runs executeBindingsOn.
        if ((dirtyFlags & 0x7dL) != 0) {

            // 0x61 is showError 0x1, viewModel 0x20 and all 0x40. For example, after setViewModel
            // the local flags are 0x20, and this check and the three below all pass.
            if ((dirtyFlags & 0x61L) != 0) {
                ObservableBoolean viewModelShowError = null;
                if (viewModel != null) {
                    // read viewModel.showError
                    viewModelShowError = viewModel.getShowError();
                }
                // Points local field 0 at the current showError object, replacing any earlier
                // listener; a null model passes null, which removes the registration.
                updateRegistration(0, viewModelShowError);
                // A null model or a null ObservableBoolean reads as false, so footerText becomes
                // GONE.
                boolean showError = false;
                if (viewModelShowError != null) {
                    // read viewModel.showError.get()
                    showError = viewModelShowError.get();
                }
                if((dirtyFlags & 0x61L) != 0) {
                    if(showError) {
                            // Bit 0x100 for true or 0x80 for false is set on the local copy only;
                            // mDirtyFlags never receives these bits.
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                // read viewModel.showError.get() ? View.VISIBLE : View.GONE
                viewModelShowErrorViewVisibility = showError ? View.VISIBLE : View.GONE;
            } else {
                // This 0 is not applied, because the footerText write below is gated by the same
                // 0x61 mask.
                viewModelShowErrorViewVisibility = 0;
            }
            if ((dirtyFlags & 0x64L) != 0) {
                ObservableBoolean viewModelShowEmpty = null;
                if (viewModel != null) {
                    // read viewModel.showEmpty
                    viewModelShowEmpty = viewModel.getShowEmpty();
                }
                // Local field 2: a later set() on showEmpty reaches onShowEmptyChanged and raises
                // 0x4.
                updateRegistration(2, viewModelShowEmpty);
                // False here yields VISIBLE, since showEmpty hides its views when true.
                boolean showEmpty = false;
                if (viewModelShowEmpty != null) {
                    // read viewModel.showEmpty.get()
                    showEmpty = viewModelShowEmpty.get();
                }
                if((dirtyFlags & 0x64L) != 0) {
                    if(showEmpty) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
                // read viewModel.showEmpty.get() ? View.GONE : View.VISIBLE
                viewModelShowEmptyViewVisibility = showEmpty ? View.GONE : View.VISIBLE;
            } else {
                viewModelShowEmptyViewVisibility = 0;
            }
            if ((dirtyFlags & 0x68L) != 0) {
                ObservableBoolean viewModelShowHeader = null;
                if (viewModel != null) {
                    // read viewModel.showHeader
                    viewModelShowHeader = viewModel.getShowHeader();
                }
                updateRegistration(3, viewModelShowHeader);
                // showHeader is inverted like showEmpty: true yields GONE, so with showHeader true
                // the views mboundView7, primaryList and subtitleText are hidden.
                boolean showHeader = false;
                if (viewModelShowHeader != null) {
                    // read viewModel.showHeader.get()
                    showHeader = viewModelShowHeader.get();
                }
                if((dirtyFlags & 0x68L) != 0) {
                    if(showHeader) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }
                // read viewModel.showHeader.get() ? View.GONE : View.VISIBLE
                viewModelShowHeaderViewVisibility = showHeader ? View.GONE : View.VISIBLE;
            } else {
                viewModelShowHeaderViewVisibility = 0;
            }
            if ((dirtyFlags & 0x70L) != 0) {
                ObservableBoolean viewModelShowList = null;
                if (viewModel != null) {
                    // read viewModel.showList
                    viewModelShowList = viewModel.getShowList();
                }
                // Local field 4. The gate 0x70 is showList 0x10, viewModel 0x20 and all 0x40.
                updateRegistration(4, viewModelShowList);
                boolean showList = false;
                if (viewModelShowList != null) {
                    // read viewModel.showList.get()
                    showList = viewModelShowList.get();
                }
                if((dirtyFlags & 0x70L) != 0) {
                    if(showList) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
                // read viewModel.showList.get() ? View.VISIBLE : View.GONE
                viewModelShowListViewVisibility = showList ? View.VISIBLE : View.GONE;
            } else {
                viewModelShowListViewVisibility = 0;
            }
        } else {
            // Reached when the only dirty bit is the app bar's 0x2. Every visibility gate below
            // then fails, so these zeros are never written to a view.
            viewModelShowErrorViewVisibility = 0;
            viewModelShowHeaderViewVisibility = 0;
            viewModelShowEmptyViewVisibility = 0;
            viewModelShowListViewVisibility = 0;
        }

        // contentLayout follows showList: VISIBLE when true, GONE when false.
        if ((dirtyFlags & 0x70L) != 0) {
            this.contentLayout.setVisibility(viewModelShowListViewVisibility);
        }
        // showEmpty true sets mboundView4, secondaryList and headerText to GONE together.
        if ((dirtyFlags & 0x64L) != 0) {
            this.mboundView4.setVisibility(viewModelShowEmptyViewVisibility);
            this.secondaryList.setVisibility(viewModelShowEmptyViewVisibility);
            this.headerText.setVisibility(viewModelShowEmptyViewVisibility);
        }
        // Gate 0x68: a change to showHeader rewrites only these three views.
        if ((dirtyFlags & 0x68L) != 0) {
            this.mboundView7.setVisibility(viewModelShowHeaderViewVisibility);
            this.primaryList.setVisibility(viewModelShowHeaderViewVisibility);
            this.subtitleText.setVisibility(viewModelShowHeaderViewVisibility);
        }
        // footerText is VISIBLE when showError is true and GONE otherwise.
        if ((dirtyFlags & 0x61L) != 0) {
            this.footerText.setVisibility(viewModelShowErrorViewVisibility);
        }
        // Runs the app bar's pending bindings last, after this layout's visibilities are set.
        executeBindingsOn(appBar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.showError
        flag 1 (0x2L): appBar
        flag 2 (0x4L): viewModel.showEmpty
        flag 3 (0x8L): viewModel.showHeader
        flag 4 (0x10L): viewModel.showList
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): all
    flag mapping end*/
}
