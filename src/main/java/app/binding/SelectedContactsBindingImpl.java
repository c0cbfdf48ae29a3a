/*
 * Binds the directory layout to a NewChatViewModel. A boolean selection LiveData switches between
 * a history warning and the selection container, and text typed into the search input is passed to
 * the view model as a filter. Setting the view model, a LiveData change, or invalidateAll each
 * sets a dirty bit and requests a rebind. executeBindings takes and clears those bits under the
 * lock, re-reads the LiveData, and updates visibility. The text watcher is a ListenerCallback that
 * routes back to _internalCallbackOnTextChanged, and it is attached to the search input only on a
 * full invalidation.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import callback.ListenerCallback;
import app.ixvavik.NewChatViewModel;
import app.res.BindingVariables;
import app.res.ViewIds;

public class SelectedContactsBindingImpl extends FragmentDirectoryBinding implements ListenerCallback.CallbackListener {

    private static final IncludedLayouts sIncludes = null;

    /**
     * Slots 0 to 3 are not listed here; the constructor reads them as the root, the warning text,
     * the selection container and the search input.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(ViewIds.chat_history_warning, 4);
        sViewsWithIds.put(ViewIds.progress_view, 5);
        sViewsWithIds.put(ViewIds.progress_bar, 6);
        sViewsWithIds.put(ViewIds.selection_hint, 7);
        sViewsWithIds.put(ViewIds.selected_contacts, 8);
        sViewsWithIds.put(ViewIds.all_contacts, 9);
    }

    private final android.widget.FrameLayout rootFrame;
    private final android.widget.TextView historyWarning;
    private final android.widget.LinearLayout selectionContainer;

    /**
     * Bit 0x1 means the selection LiveData changed, 0x2 means the view model was set, and 0x4
     * means a full invalidation; the starting value of all ones is replaced by 0x4 in the
     * constructor's invalidateAll.
     */
    private long mDirtyFlags = -1l;

    @Nullable
    private final TextViewBindingAdapter.OnTextChanged textWatcher;

    public SelectedContactsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots: the root, the three tagged views and the six table entries.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private SelectedContactsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field, slot 0, which is the selection LiveData registered during
        // executeBindings.
        super(bindingComponent, root, 1
                , (androidx.recyclerview.widget.RecyclerView) bindings[9], (android.widget.TextView) bindings[4], (android.widget.ProgressBar) bindings[6], (android.widget.LinearLayout) bindings[5], (android.widget.EditText) bindings[3], (androidx.recyclerview.widget.RecyclerView) bindings[8], (android.widget.TextView) bindings[7]
        );
        this.rootFrame = (android.widget.FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        this.historyWarning = (android.widget.TextView) bindings[1];
        this.historyWarning.setTag(null);
        this.selectionContainer = (android.widget.LinearLayout) bindings[2];
        this.selectionContainer.setTag(null);
        this.searchInput.setTag(null);
        setRootTag(root);
        // The id 1 comes back as sourceId in the callback; the watcher is created before
        // invalidateAll so the first pass has something to attach.
        this.textWatcher = new ListenerCallback(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so the next pass rebinds everything, including re-attaching
            // the text watcher.
            mDirtyFlags = 0x4l;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        switch (variableId) {
            case BindingVariables.viewModel:
                setViewModel((NewChatViewModel) variable);
                return true;

        }
        // Any other id returns false, telling the caller this binding has no such variable.
        return false;
    }

    @Override
    public void setViewModel(@Nullable NewChatViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // ORs the bit in so that a pending LiveData bit or full-invalidation bit is kept.
            mDirtyFlags |= 0x2l;
        }
        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Slot 0 is the only observed field, so its changes set bit 0x1.
                return onDataChanged((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    private boolean onDataChanged(MutableLiveData<Boolean> ViewModelDataSelection, int fieldId) {
        switch (fieldId) {
            // A LiveData change arrives with field id _all; any other field id is ignored.
            case BindingVariables._all: {
                synchronized (this) {
                    mDirtyFlags |= 0x1l;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The bits are copied and cleared under the lock, so a change arriving mid-pass sets fresh
        // bits and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean dataSelectionGetValue = null;
        int dataSelectionViewVISIBLEViewGONE = 0;
        boolean dataSelection = false;
        boolean dataSelectionNot = false;
        int dataSelectionHistoryWarningViewGONEViewVISIBLE = 0;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelData = null;
        NewChatViewModel viewModel = this.viewModel;

        // The mask 7 covers 0x1, 0x2 and 0x4, so any of the three causes the selection to be
        // re-read.
        if ((dirtyFlags & 7) != 0) {


            if (viewModel != null) {
                // read viewModel.getSelectionLiveData()
                viewModelData = viewModel.getSelectionLiveData();
            }
            // Re-registering slot 0 on each pass makes observation follow a swapped view model;
            // with a null view model, null is passed and the old LiveData is no longer observed.
            updateLiveDataRegistration(0, viewModelData);


            if (viewModelData != null) {
                // read viewModel.getSelectionLiveData().getValue()
                dataSelectionGetValue = viewModelData.getValue();
            }


            // a missing value counts as false
            dataSelection = ViewDataBinding.safeUnbox(dataSelectionGetValue);
            if ((dirtyFlags & 7) != 0) {
                if (dataSelection) {
                    dirtyFlags |= 0x40l;
                } else {
                    dirtyFlags |= 0x20l;
                }
            }


            dataSelectionNot = !dataSelection;
            if ((dirtyFlags & 7) != 0) {
                if (dataSelectionNot) {
                    dirtyFlags |= 0x10l;
                } else {
                    dirtyFlags |= 0x8l;
                }
            }


            // read dataSelection ? View.VISIBLE : View.GONE
            dataSelectionViewVISIBLEViewGONE = dataSelection ? android.view.View.VISIBLE : android.view.View.GONE;

            // read dataSelection ? View.GONE : View.VISIBLE
            dataSelectionHistoryWarningViewGONEViewVISIBLE = dataSelectionNot ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        // For a selection of true, the warning becomes GONE and the container VISIBLE; a false or
        // missing value gives the opposite.
        if ((dirtyFlags & 7) != 0) {

            this.historyWarning.setVisibility(dataSelectionHistoryWarningViewGONEViewVISIBLE);
            this.selectionContainer.setVisibility(dataSelectionViewVISIBLEViewGONE);
        }
        // Only bit 0x4 attaches the watcher, so setting a new view model does not attach it again.
        if ((dirtyFlags & 4) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.searchInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged) null, textWatcher, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged) null, (androidx.databinding.InverseBindingListener) null);
        }
    }

    // callback impls
    @Override
    public final void _internalCallbackOnTextChanged(int sourceId, CharSequence s, int start, int before, int count) {
        // localize variables for thread safety
        NewChatViewModel viewModel = this.viewModel;


        // Text typed while no view model is set is dropped, and a null sequence is skipped.
        if (viewModel != null && s != null) {
            s.toString();


            // viewModel.setFilter(s.toString())
            viewModel.setFilter(s.toString());
        }
    }
}
