/*
 * Binds a list row with a ConstraintLayout root, a name TextView and a HorizontalPercentView, and
 * no variables. The views are handed to the parent class. The binding only tracks an invalidation
 * bit, and its rebind pass clears that bit without writing to any view.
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
import com.teldetro.mobile.iv.recipient.view.HorizontalPercentView;

public class TaskListItemBinding extends HorizontalPercentBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // These ids fill slots 1 and 2. Slot 0 is the root, which gives the count of 3 passed to
        // mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_task_list_name, 1);
        sViewsWithIds.put(R.id.hp, 2);
    }

    @NonNull
    private final ConstraintLayout rootLayout;
    private long dirtyFlags = -1;

    public TaskListItemBinding(@Nullable DataBindingComponent bindingComponent,
                               @NonNull View root) {
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private TaskListItemBinding(DataBindingComponent bindingComponent,
                                View root, Object[] bindings) {
        // Slot 2 is passed before slot 1 to match the parent's parameter order. A layout whose
        // views differ in type fails here with ClassCastException.
        super(bindingComponent, root, 0,
                (HorizontalPercentView) bindings[2],
                (TextView) bindings[1]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the tag mapBindings used to locate the root, before setRootTag tags it with this
        // binding.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only bit this class sets, so hasPendingBindings is true from here until
            // the next pass.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id and stores nothing, since the layout has no variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the bit is the whole pass, because there are no expressions to apply.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
