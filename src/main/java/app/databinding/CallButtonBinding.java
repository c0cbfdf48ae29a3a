/*
 * Shows a call label with a phone number in one text view and routes clicks on both text views to
 * a ContactActionHelper view model. setViewModel stores the model and marks it dirty.
 * executeBindings then rebuilds the label from getPhoneNumber, and on a full refresh it attaches
 * the two listeners made in the constructor. A click calls _internalCallbackOnClick, which reads
 * whatever model is set at that moment, so clicks before a model is set do nothing.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.teldetro.mobile.iv.recipient.R;

import callback.ChatClickListener;
import app.crisis2.ContactActionHelper;

/**
 * Binds the call dialog text. Both click listeners route through _internalCallbackOnClick with a source id
 * instead of holding their own logic.
 */
public class CallButtonBinding extends DialogPhoneTextBinding implements ChatClickListener.ChatClickHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final LinearLayout rootLayout;
    @Nullable
    private final android.view.View.OnClickListener callListener;
    @Nullable
    private final android.view.View.OnClickListener smsListener;

    public CallButtonBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // There are three slots: the root at 0, the title at 1 and the message at 2. There is no
        // id table, so every view is found through its binding tag.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private CallButtonBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        this.messageText.setTag(null);
        setRootTag(root);
        // Ids 1 and 2 must match the cases in _internalCallbackOnClick. The listeners are created once and
        // reused on every rebind.
        callListener = new ChatClickListener(this, 1);
        smsListener = new ChatClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 is the full refresh and is the only bit that attaches the click listeners,
                // so the listeners are set on the first pass after construction.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 9 is the view model. Any other id returns false, so the caller can tell the
        // variable was not used.
        if (9 == variableId) {
            setViewModel((ContactActionHelper) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ContactActionHelper ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0 re-renders the title only. The listeners need no reattaching because
            // _internalCallbackOnClick reads this.viewModel at click time.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that property 9 changed, then schedules the rebind that
        // consumes bit 0.
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a change that arrives during the
            // pass marks a new rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ContactActionHelper viewModel = this.viewModel;
        java.lang.String titleTextValue = null;

        // Mask 0x3 runs on a model change (0x1) or a full refresh (0x2). For example, after
        // setViewModel alone the flags are 0x1, so the label is rebuilt but the listener block
        // below is skipped.
        if ((dirtyFlags & 0x3L) != 0) {
            if (viewModel != null) {
                titleTextValue = viewModel.getPhoneNumber();
            }
            // "Call" label followed by the phone number
            titleTextValue = this.titleText.getResources().getString(R.string.call) + " " + titleTextValue;
            TextViewBindingAdapter.setText(this.titleText, titleTextValue);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            this.titleText.setOnClickListener(callListener);
            this.messageText.setOnClickListener(smsListener);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View view) {
        // The field is read once into a local so that the null check and the call use the same
        // reference.
        ContactActionHelper viewModel = this.viewModel;
        switch(sourceId) {
            case 1: {
                if (viewModel != null) {
                    viewModel.dialPhone();
                }
                break;
            }
            case 2: {
                if (viewModel != null) {
                    viewModel.copyPhoneNumber();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
