/*
 * Binds the chat settings screen layout, whose root linear layout embeds an app bar layout, to a
 * ChatContactsViewModel. setViewModel or invalidateAll set dirty bits and call requestRebind,
 * which schedules executeBindings. That pass reads the view model's page size, applies it as the
 * maximum length of inputText, and then runs the embedded app bar binding's own pass. The app bar
 * binding is also watched as local field 0, so its changes mark this binding dirty. Lifecycle
 * owner, invalidation and pending checks are passed down to it.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.teldetro.mobile.iv.recipient.R;

public class AwayMessageBinding extends ChatSettingsBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Eight binding slots: the included app bar takes slot 2 inside root slot 0, slots 3 to 7
        // are views found by id, and slot 1 is the input field passed on as inputText.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, 
            new String[]{"app_bar"},
            new int[]{2},
            new int[]{com.teldetro.mobile.iv.recipient.R.layout.app_bar});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.away_message_container, 3);
        sViewsWithIds.put(R.id.cb_away_enabled, 4);
        sViewsWithIds.put(R.id.away_separator, 5);
        sViewsWithIds.put(R.id.away_message_label, 6);
        sViewsWithIds.put(R.id.away_message_count, 7);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public AwayMessageBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private AwayMessageBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount is 1 because the only observed local field is the app bar binding,
        // handled as id 0 in onFieldChange.
        super(bindingComponent, root, 1
            , (appbar.AppBarBinding) bindings[2]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.EditText) bindings[1]
            , (android.view.View) bindings[5]
            , (android.widget.Switch) bindings[4]
            );
        // The tags only served to locate these views during mapBindings, so they are cleared once
        // the references are held.
        this.inputText.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registering the included binding as local field 0 routes its changes to onFieldChange.
        setContainedBinding(this.appBar);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings applies the page size limit.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing is enough here, because 0x4 alone satisfies the 0x6
                // mask tested in executeBindings.
                mDirtyFlags = 0x4L;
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
        // The app bar keeps its own dirty state, so a clean parent can still have work pending.
        if (appBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 14 is accepted, the same id notified by setViewModel; any other id
        // returns false.
        if (14 == variableId) {
            setViewModel((app.chat.contacts.ChatContactsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable app.chat.contacts.ChatContactsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 is the viewModel bit; executeBindings tests it through mask 0x6.
            mDirtyFlags |= 0x2L;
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
        switch (localFieldId) {
            case 0 :
                return onChangeAppBar((appbar.AppBarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAppBar(appbar.AppBarBinding AppBar, int fieldId) {
        // fieldId 0 is a whole-object change of the app bar binding; only then is bit 0x1 set and
        // true returned to ask for a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so bits set by another thread during the pass survive
        // for the next rebind.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelGetPageSize = 0;
        app.chat.contacts.ChatContactsViewModel viewModel = mViewModel;

        // Mask 0x6 covers the viewModel and invalidate-all bits; an app bar change alone (0x1)
        // skips this and only reruns the app bar. A null view model leaves the page size at 0,
        // which is still passed to setMaxLength. A page size of 160 lets the field take at most
        // 160 characters.
        if ((dirtyFlags & 0x6L) != 0) {
                if (viewModel != null) {
                    // read viewModel.pageSize
                    viewModelGetPageSize = viewModel.getPageSize();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setMaxLength(this.inputText, viewModelGetPageSize);
        }
        executeBindingsOn(appBar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): appBar
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}
