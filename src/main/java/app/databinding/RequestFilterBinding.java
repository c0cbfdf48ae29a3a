/*
 * Binds a filter dialog layout with a ConstraintLayout root and four text views found by id, with
 * no included layouts and no observable fields. mapBindings fills a five-slot array, and the
 * private constructor passes the text views to the superclass, clears the root tag and schedules a
 * first pass. Nothing is bound to data, so executeBindings only resets the dirty-flag word that
 * invalidateAll sets.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.teldetro.mobile.iv.recipient.R;

public class RequestFilterBinding extends ViewEventFilterDialogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes =
            null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_filter, 1);
        sViewsWithIds.put(R.id.tv_request, 2);
        sViewsWithIds.put(R.id.tv_closed, 3);
        sViewsWithIds.put(R.id.txt_cancel, 4);
    }

    @NonNull
    private final ConstraintLayout rootLayout;

    private long mDirtyFlags = -1L;

    public RequestFilterBinding(@Nullable DataBindingComponent bindingComponent,
                                @NonNull View root
    ) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes,
                sViewsWithIds
        ));
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    private RequestFilterBinding(
            DataBindingComponent bindingComponent, View root, @Nullable Object[] bindings
    ) {
        // Slot order differs from parameter order: slot 3 (tv_closed) comes first, then slots 1, 2
        // and 4.
        super(bindingComponent, root, 0, (TextView) bindings[3],
                (TextView) bindings[1], (TextView) bindings[2],
                (TextView) bindings[4]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting the only flag bit keeps hasPendingBindings true until executeBindings runs.
            mDirtyFlags = 0x1L;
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flag is the whole pass, since no view here takes a bound value.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
