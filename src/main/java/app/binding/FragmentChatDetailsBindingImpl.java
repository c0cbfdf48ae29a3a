/*
 * Keeps the chat-details layout in sync with a ChatDetailsViewModel in both directions. Three
 * things set bits in mDirtyFlags and request a rebind: setViewModel, a LiveData change on
 * chatName, and a change in the included app bar. executeBindings takes and clears those bits and
 * updates only what they reach: the group name text, its text watcher and the save button's
 * visibility. Text typed into groupName goes back through groupNameListener into chatName.
 * LiveData changes reach the binding only while a lifecycle owner is set, and setLifecycleOwner
 * also passes the owner to appBar.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import appbar.AppBarBinding;
import app.drawable.LayoutRes;
import app.res.BindingVariables;
import app.res.ViewIds;

public class FragmentChatDetailsBindingImpl extends FragmentChatDetailsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Eleven slots. The root (slot 0) holds an include tagged app_bar, which uses the app_bar
        // layout and puts its binding into slot 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(0, 
            new String[] {"app_bar"},
            new int[] {3},
            new int[] {LayoutRes.app_bar});
        // Views found by id fill slots 4 to 10. Slots 1 and 2, which hold groupName and
        // saveButton, are not listed here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.group_name_label, 4);
        sViewsWithIds.put(ViewIds.error_message, 5);
        sViewsWithIds.put(ViewIds.participants_label, 6);
        sViewsWithIds.put(ViewIds.add_contacts, 7);
        sViewsWithIds.put(ViewIds.contacts_recycler, 8);
        sViewsWithIds.put(ViewIds.settings_label, 9);
        sViewsWithIds.put(ViewIds.mute_switch, 10);
    }
    // views
        @NonNull
    private final android.widget.LinearLayout rootLayout;
    // Inverse Binding Event Handlers

        private androidx.databinding.InverseBindingListener groupNameListener = new androidx.databinding.InverseBindingListener() {
            @Override
            public void onChange() {
                // Inverse of viewModel.chatName.getValue
                //         is viewModel.chatName.setValue((java.lang.String) callbackArg_0)
                java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(groupName);
                boolean viewModelChatNameJavaLangObjectNull = false;
                // viewModel.chatName
                androidx.lifecycle.MutableLiveData<java.lang.String> viewModelChatName = null;
                // viewModel
                app.ixvavik.ChatDetailsViewModel viewModel = mViewModel;



                // Despite its name, this flag is true when viewModel is present.
                viewModelChatNameJavaLangObjectNull = (viewModel) != (null);
                if (viewModelChatNameJavaLangObjectNull) {


                    viewModelChatName = viewModel.getChatName();

                    if (viewModelChatName != null) {
                        // setValue makes chatName's observer set flag 0x2 and rebind.
                        // TextViewBindingAdapter.setText then finds the same text and leaves the
                        // view alone, so the round trip ends there. MutableLiveData.setValue must
                        // be called on the main thread.
                        viewModelChatName.setValue(((java.lang.String) (callbackArg_0)));
                    }
                }
            }
        };

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        java.lang.String chatNameGetValue = null;
        app.ixvavik.ChatDetailsViewModel viewModel = mViewModel;
        int viewModelLeaveGroupVISIBLEViewModelLeaveGroupGONE = 0;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelChatName = null;
        boolean viewModelLeaveEnabled = false;

        synchronized(this) {
            // Copies the flags and clears them under the lock, so bits set while this pass runs
            // cause another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // 0xe covers chatName (0x2), viewModel (0x4) and full invalidation (0x8). A change to
        // appBar alone (0x1) skips all of this and only reaches executeBindingsOn.
        if ((dirtyFlags & 0xeL) != 0) {

                // 0xc leaves out 0x2, so a new chat name does not re-read isLeaveEnabled; only a
                // new view model or invalidateAll does.
                if ((dirtyFlags & 0xcL) != 0) {

                        // With a null view model, viewModelLeaveEnabled stays false and the save
                        // button becomes GONE. With isLeaveEnabled() true it gets VISIBLE.
                        if (viewModel != null) {
                            // read viewModel.isLeaveEnabled()
                            viewModelLeaveEnabled = viewModel.isLeaveEnabled();
                        }
                    if((dirtyFlags & 0xcL) != 0) {
                        if(viewModelLeaveEnabled) {
                                dirtyFlags |= 0x20L;
                        }
                        else {
                                dirtyFlags |= 0x10L;
                        }
                    }
                        // read viewModel.isLeaveEnabled() ? View.VISIBLE : View.GONE
                    viewModelLeaveGroupVISIBLEViewModelLeaveGroupGONE = ((viewModelLeaveEnabled) ? (View.VISIBLE) : (View.GONE));
                }


                if (viewModel != null) {
                    // read viewModel.chatName
                    viewModelChatName = viewModel.getChatName();
                }
                // Observes chatName in local field slot 1 and replaces whatever LiveData was
                // observed there before. Passing null, when there is no view model, drops the old
                // registration.
                updateLiveDataRegistration(1, viewModelChatName);


                // A missing LiveData or an unset value leaves chatNameGetValue null, and setText
                // then shows empty text.
                if (viewModelChatName != null) {
                    // read viewModel.chatName.getValue()
                    chatNameGetValue = viewModelChatName.getValue();
                }
        }
        if ((dirtyFlags & 0xeL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.groupName, chatNameGetValue);
        }
        // Only invalidateAll sets 0x8, so the watcher carrying groupNameListener is installed on
        // the first pass and after each full invalidation, not on every rebind.
        if ((dirtyFlags & 0x8L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.groupName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, groupNameListener);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // Applied under the same 0xc condition under which the visibility was computed.
            this.saveButton.setVisibility(viewModelLeaveGroupVISIBLEViewModelLeaveGroupGONE);
        }
        // The included app bar's pending bindings run on every pass, whichever bits were set.
        executeBindingsOn(appBar);
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The binding counts as pending while either its own flags or the app bar still have work.
        if (appBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 falls inside every mask in executeBindings (0xe, 0x8 and 0xc), so the next
                // pass redoes all updates, including installing the text watcher.
                mDirtyFlags = 0x8L;
        }
        // The included binding is invalidated separately, because these flags do not cover its
        // state.
        appBar.invalidateAll();
        requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id viewModel is accepted. Any other id returns false, so the caller knows it was
        // not applied.
        if (BindingVariables.viewModel == variableId) {
            // A non-null value of another type makes this cast throw ClassCastException.
            setViewModel((app.ixvavik.ChatDetailsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable app.ixvavik.ChatDetailsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 makes the next pass re-read both chatName and isLeaveEnabled. It is set under
            // the same lock that executeBindings uses to take the flags.
            mDirtyFlags |= 0x4L;
        }
        // notifyPropertyChanged tells this binding's observers that viewModel changed, then
        // requestRebind schedules executeBindings.
        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers follow the casts: slot 0 carries the AppBarBinding and slot 1 the chatName
        // LiveData registered in executeBindings.
        switch (localFieldId) {
            case 0 :
                return onChangeAppBar((AppBarBinding) object, fieldId);
            case 1 :
                return onChangeViewModelChatName((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAppBar(AppBarBinding AppBar, int fieldId) {
        // Only fieldId _all marks the binding dirty. Returning true lets the base class schedule a
        // rebind.
        if (fieldId == BindingVariables._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelChatName(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelChatName, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized(this) {
                    // chatName's value changed. 0x2 makes the next pass re-read it and set the
                    // text without touching the save button.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passing the owner on lets LiveData expressions inside the app bar be observed as well.
        appBar.setLifecycleOwner(lifecycleOwner);
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): appBar
        flag 1 (0x2L): viewModel.chatName
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
        flag 4 (0x10L): viewModel.isLeaveEnabled() is false
        flag 5 (0x20L): viewModel.isLeaveEnabled() is true
    flag mapping end*/
    public FragmentChatDetailsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven slots: the root, two views with expressions, the included app bar and seven ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentChatDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 2 matches the two observed slots handled in onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[7]
            , (AppBarBinding) bindings[3]
            , (android.widget.EditText) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.Button) bindings[2]
            , (android.widget.Switch) bindings[10]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[9]
            );
        // Links the app bar binding to this one, so rebind requests from the app bar go through
        // this binding.
        setContainedBinding(this.appBar);
        // mapBindings no longer needs the tags on groupName, saveButton and the root, so they are
        // cleared before setRootTag stores this binding on root.
        this.groupName.setTag(null);
        this.saveButton.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Starts from flag 0x8, so the first pass sets the text, installs the watcher and sets the
        // save button's visibility.
        invalidateAll();
    }
}
