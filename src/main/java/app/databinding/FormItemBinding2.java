/*
 * Shows a Form in a card by writing its title, and its last-modified date turned into short text
 * by DateUtil, to two text views as both text and content description. setForm stores the form,
 * raises the form flag and asks for a rebind. executeBindings then reads the form once and writes
 * both views. Setting variable id 14 through setVariable takes the same path.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.teldetro.mobile.iv.recipient.R;
import com.teldetro.mobile.iv.recipient.data.remote.model.Form;
import com.teldetro.mobile.util.DateUtil;

public class FormItemBinding2 extends FormItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 0 to 2 (card, title, date) are not listed here; mapBindings finds them by their
        // tags, which the constructor then clears.
        sViewsWithIds.put(R.id.cl_form_item, 3);
        sViewsWithIds.put(R.id.tv_tags, 4);
    }

    public FormItemBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FormItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because Form is read through plain getters. A change inside a
        // Form does not rebind the views; only a new setForm call does.
        super(bindingComponent, root, 0
                , (ConstraintLayout) bindings[3]
                , (CardView) bindings[0]
                , (TextView) bindings[1]
                , (TextView) bindings[2]
                , (TextView) bindings[4]
        );
        this.cardView.setTag(null);
        this.tvTitle.setTag(null);
        this.tvDate.setTag(null);
        setRootTag(root);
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Any other id returns false, telling the caller this binding has no such variable.
            if (14 == variableId) {
                setForm((Form) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setForm(@Nullable Form Form) {
        this.mForm = Form;
        synchronized(this) {
            // Flag 0x1 marks the form dirty; notifyPropertyChanged(14) then tells observers of
            // this binding that the variable changed.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Stays 0 when the form is null, so in that case the date text is still computed, from 0,
        // while the title stays null.
        long formLastModifiedDate = 0;
        synchronized(this) {
            // Copies and clears the flags under the lock, so a setForm arriving during this pass
            // raises a fresh flag and another rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Form form = mForm;
        java.lang.String formTitleCx = null;
        java.lang.String dateTextCx = null;

        // 0x3 covers both the form flag and the all flag. The first pass after construction (0x2)
        // and any setForm (0x1) therefore both rebuild the texts.
        if ((dirtyFlags & 0x3L) != 0) {



                if (form != null) {
                    // read form.lastModifiedDate
                    formLastModifiedDate = form.getLastModifiedDate();
                    // read form.title
                    formTitleCx = form.getTitle();
                }


                // read DateUtil.longToShortDateText(form.lastModifiedDate)
                dateTextCx = DateUtil.longToShortDateText(formLastModifiedDate);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Content descriptions are written only when the build SDK level is at least 4; the
            // text is set either way.
            if (getBuildSdkInt() >= 4) {
                this.tvTitle.setContentDescription(formTitleCx);
                this.tvDate.setContentDescription(dateTextCx);
            }
            TextViewBindingAdapter.setText(this.tvTitle, formTitleCx);
            TextViewBindingAdapter.setText(this.tvDate, dateTextCx);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): form
        flag 1 (0x2L): all
    flag mapping end*/
}
