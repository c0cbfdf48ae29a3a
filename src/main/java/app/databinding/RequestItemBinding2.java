/*
 * Binds a CardView-rooted item to a Request. setRequest stores the value, sets bit 0x1 and
 * schedules a rebind. executeBindings snapshots and clears the flags, reads four request
 * properties, formats the last-modified date with DateUtil, and writes all four strings into t1 to
 * t4 as text and content description. Only the ConstraintLayout is looked up by id; the card and
 * text views are found by tag, and the constructor clears those tags after mapping.
 */
package app.databinding;

import android.view.View;

import com.teldetro.mobile.iv.recipient.R;

public class RequestItemBinding2 extends RequestItemBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 5 is the only id-based view, while slots 0 to 4 are tagged views that mapBindings
        // finds without an id.
        sViewsWithIds.put(R.id.cl_request_item, 5);
    }

    public RequestItemBinding2(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private RequestItemBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The card itself is slot 0, so unlike the other bindings there is no separate rootLayout
        // field.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.cardview.widget.CardView) bindings[0]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.cardView.setTag(null);
        this.t1.setTag(null);
        this.t2.setTag(null);
        this.t3.setTag(null);
        this.t4.setTag(null);
        setRootTag(root);
        // Sets bit 0x2, so the first pass writes the texts even before any Request is supplied.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // 14 is the binding id of the request variable
        if (14 == variableId) {
            // A value of another type under id 14 would fail the cast with ClassCastException.
            setRequest((com.teldetro.mobile.iv.recipient.data.remote.model.Request) variable);
        }
        else {
            // Unknown ids report false, so the caller can tell the variable was not taken.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRequest(@androidx.annotation.Nullable com.teldetro.mobile.iv.recipient.data.remote.model.Request value) {
        this.request = value;
        synchronized(this) {
            // Bit 0x1 marks the request as changed, and executeBindings tests it through mask 0x3.
            mDirtyFlags |= 0x1L;
        }
        // Listeners observing this binding are told property 14 changed, and then a rebind is
        // scheduled.
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock means a concurrent setRequest sets a fresh
        // bit for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String requestLastModifiedName = null;
        java.lang.String tDateText = null;
        long requestLastModifiedDate = 0;
        java.lang.String requestSubmissionStatus = null;
        com.teldetro.mobile.iv.recipient.data.remote.model.Request request = this.request;
        java.lang.String tName = null;

        // Mask 0x3 covers both a request change (0x1) and a full invalidate (0x2); after
        // construction the flags are 0x2, so 0x2 & 0x3 = 2 and the views refresh.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null request the three strings stay null and the date stays 0, which is
                // still passed to the formatter below.
                if (request != null) {
                    // read request.lastModifiedName
                    requestLastModifiedName = request.getLastModifiedName();
                    // read request.lastModifiedDate
                    requestLastModifiedDate = request.getLastModifiedDate();
                    // read request.submissionStatus
                    requestSubmissionStatus = request.getSubmissionStatus();
                    // read request.name
                    tName = request.getName();
                }


                tDateText = com.teldetro.mobile.util.DateUtil.longToShortDateText(requestLastModifiedDate);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.t1, tDateText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.t2, requestLastModifiedName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.t3, tName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.t4, requestSubmissionStatus);
            // Content descriptions mirror the displayed text, so screen readers announce the same
            // values.
            if (getBuildSdkInt() >= 4) {
                this.t1.setContentDescription(tDateText);
                this.t2.setContentDescription(requestLastModifiedName);
                this.t3.setContentDescription(tName);
                this.t4.setContentDescription(requestSubmissionStatus);
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): request
        flag 1 (0x2L): null
    flag mapping end*/
}
