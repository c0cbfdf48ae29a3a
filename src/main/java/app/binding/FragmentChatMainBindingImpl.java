/*
 * Shows or hides the conversation list's content layout based on a LiveData<Boolean> from
 * ConversationListViewModel. setViewModel, a change in that LiveData and invalidateAll each set a
 * bit in mDirtyFlags and request a rebind. executeBindings then takes the bits and re-reads
 * getMultipleChatTypes(). It keeps an observer on that LiveData in local field slot 0 and sets
 * contentLayout to VISIBLE for true and GONE otherwise. contentLayout is the only view this
 * binding updates; the other views are exposed for direct use.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.res.BindingVariables;
import app.res.ViewIds;

public class FragmentChatMainBindingImpl extends FragmentChatMainBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Ids fill slots 2 to 9. Slot 0 is the SwipeRefreshLayout root, and slot 1 is
        // contentLayout, which is not listed here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.chat_main_layout, 2);
        sViewsWithIds.put(ViewIds.filters_view, 3);
        sViewsWithIds.put(ViewIds.account_spinner, 4);
        sViewsWithIds.put(ViewIds.filter_by, 5);
        sViewsWithIds.put(ViewIds.filters, 6);
        sViewsWithIds.put(ViewIds.recyclerview, 7);
        sViewsWithIds.put(ViewIds.empty_state, 8);
        sViewsWithIds.put(ViewIds.loading_progress, 9);
    }

    public FragmentChatMainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots: the root, contentLayout and the eight ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentChatMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1, for the single LiveData observed in slot 0.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatSpinner) bindings[4]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.ProgressBar) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[0]
            );
        this.contentLayout.setTag(null);
        // Clears the tags on contentLayout and the root, which mapBindings no longer needs, before
        // setRootTag records this binding on root.
        this.swipeRefreshLayout.setTag(null);
        setRootTag(root);
        // Sets flag 0x4, so the first pass computes the visibility.
        invalidateAll();
    }
@Override
public boolean hasPendingBindings() {
    synchronized(this) {
        // Pending while any flag is set; the initial all-ones value keeps this true until the
        // first pass.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
}
@Override
public void invalidateAll() {
    synchronized(this) {
            // 0x4 falls inside the 0x7 mask, so the next pass redoes the visibility.
            mDirtyFlags = 0x4L;
    }
    requestRebind();
}

@Override
public  void setViewModel(@Nullable app.ixvavik.ConversationListViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
        // 0x2 marks a new view model; the next pass re-reads its LiveData and registers it again.
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BindingVariables.viewModel);
    super.requestRebind();
}

@Override
public  boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only variable id viewModel is accepted. Other ids return false.
    if (BindingVariables.viewModel == variableId) {
        // A non-null value of another type makes this cast throw ClassCastException.
        setViewModel((app.ixvavik.ConversationListViewModel) variable);
    }
    else {
        variableSet = false;
    }
    return variableSet;
}

@Override
protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot 0 is the only observed field, and it is registered by updateLiveDataRegistration in
    // executeBindings.
    switch (localFieldId) {
        case 0 :
            return onChangeViewModelMultipleChatTypes((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
    }
    return false;
}
private boolean onChangeViewModelMultipleChatTypes(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelMultipleChatTypes, int fieldId) {
    // Only fieldId _all marks the binding dirty and asks for a rebind.
    if (fieldId == BindingVariables._all) {
        synchronized(this) {
                // The LiveData's value changed. 0x1 is enough, since every bit in 0x7 leads to the
                // same re-read.
                mDirtyFlags |= 0x1L;
        }
        return true;
    }
    return false;
}


@Override
protected void executeBindings() {
    long dirtyFlags = 0;
    int viewModelGetMultipleChatTypesVISIBLEViewModelGetMultipleChatTypesGONE = 0;
    java.lang.Boolean viewModelGetMultipleChatTypesGetValue = null;
    boolean androidxDatabindingViewDataBindingSafeUnboxViewModelGetMultipleChatTypes = false;
    androidx.lifecycle.LiveData<java.lang.Boolean> viewModelGetMultipleChatTypes = null;
    app.ixvavik.ConversationListViewModel viewModel = mViewModel;

    synchronized(this) {
        // Flags are copied and cleared under the lock, so bits set during this pass trigger
        // another pass.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    if ((dirtyFlags & 0x7L) != 0) {



            // With no view model the LiveData stays null, so the registration below drops any
            // earlier observer and the layout ends up GONE.
            if (viewModel != null) {
                // read viewModel.getMultipleChatTypes()
                viewModelGetMultipleChatTypes = viewModel.getMultipleChatTypes();
            }
            // Value changes reach onFieldChange only while a lifecycle owner is set on this
            // binding.
            updateLiveDataRegistration(0, viewModelGetMultipleChatTypes);


            // For example, a value of null or false unboxes to false through safeUnbox and the
            // layout becomes GONE; only true gives VISIBLE.
            if (viewModelGetMultipleChatTypes != null) {
                // read viewModel.getMultipleChatTypes().getValue()
                viewModelGetMultipleChatTypesGetValue = viewModelGetMultipleChatTypes.getValue();
            }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getMultipleChatTypes().getValue())
            androidxDatabindingViewDataBindingSafeUnboxViewModelGetMultipleChatTypes = androidx.databinding.ViewDataBinding.safeUnbox(viewModelGetMultipleChatTypesGetValue);
            if((dirtyFlags & 0x7L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxViewModelGetMultipleChatTypes) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getMultipleChatTypes().getValue()) ? View.VISIBLE : View.GONE
            viewModelGetMultipleChatTypesVISIBLEViewModelGetMultipleChatTypesGONE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelGetMultipleChatTypes) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
    }
    if ((dirtyFlags & 0x7L) != 0) {

        // Applied whenever any of the three bits was present, the same condition under which the
        // value was computed.
        this.contentLayout.setVisibility(viewModelGetMultipleChatTypesVISIBLEViewModelGetMultipleChatTypesGONE);
    }
}

// dirty flag
private  long mDirtyFlags = 0xffffffffffffffffL;
/* flag mapping
    flag 0 (0x1L): viewModel.getMultipleChatTypes()
    flag 1 (0x2L): viewModel
    flag 2 (0x4L): null
    flag 3 (0x8L): viewModel.getMultipleChatTypes() is false
    flag 4 (0x10L): viewModel.getMultipleChatTypes() is true
flag mapping end*/
}
