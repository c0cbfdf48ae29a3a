/*
 * Binds a table row layout with a TableRow root and two TextViews, and no variables. The views go
 * to the parent class, and the root is tagged with this binding. The only state is a dirty bit
 * that invalidateAll sets and executeBindings clears, with no view writes in between.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.teldetro.mobile.iv.recipient.R;

public class VariableRowBinding extends TableRowIncidentVariablesBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // The two TextView ids fill slots 1 and 2. Slot 0 is the TableRow root, so mapBindings is
        // asked for three slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.variable_name_tv, 1);
        sViewsWithIds.put(R.id.variable_value_tv, 2);
    }

    @NonNull private final TableRow rootRow;
    private long dirtyFlags = -1;


    public VariableRowBinding(@Nullable DataBindingComponent bindingComponent,
                              @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes,
                sViewsWithIds));
    }
    private VariableRowBinding(DataBindingComponent bindingComponent,
                               View root, Object[] bindings) {
        // Slots are cast in order 1, 2. A layout with other view types fails here with
        // ClassCastException.
        super(bindingComponent, root, 0,
                (TextView) bindings[1], (TextView) bindings[2]);
        this.rootRow = (TableRow) bindings[0];
        // Clears the tag mapBindings used to locate the row, before setRootTag gives it this
        // binding's tag.
        this.rootRow.setTag(null);
        setRootTag(root);
        invalidateAll();
    }


    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Sets the single bit this class uses and schedules a pass that clears it.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }


    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id while storing nothing, since the layout has no variables.
        return true;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flag is the whole pass, after which hasPendingBindings returns false.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
