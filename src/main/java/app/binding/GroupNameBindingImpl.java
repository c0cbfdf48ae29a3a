/*
 * Binds a group-name layout that has no variables and no observed fields. The static table assigns
 * slots 1 to 5 to views looked up by id, and slot 0 holds the root LinearLayout. The constructor
 * maps the views into a six-slot array and hands them to the superclass in its parameter order,
 * then marks the binding dirty. Because nothing is bound, setVariable accepts any id and
 * executeBindings only clears the dirty flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.res.ViewIds;

public class GroupNameBindingImpl extends ChatGroupNameBinding {

    private static final IncludedLayouts sIncludes = null;

    /**
     * Maps a view id to the slot index where mapBindings stores the found view.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(ViewIds.group_name_label, 1);
        sViewsWithIds.put(ViewIds.group_name, 2);
        sViewsWithIds.put(ViewIds.error_message, 3);
        sViewsWithIds.put(ViewIds.participants_label, 4);
        sViewsWithIds.put(ViewIds.add_contacts, 5);
    }

    private final android.widget.LinearLayout rootLayout;

    /**
     * Starts with all bits set so the binding reports pending work; the constructor's
     * invalidateAll narrows it to the single bit 0x1.
     */
    private long mDirtyFlags = -1l;

    public GroupNameBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: index 0 for the root plus the five ids listed in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private GroupNameBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed local fields; slots 5, 3, 2, 1, 4 are reordered here to match the
        // superclass constructor's parameters.
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[5], (android.widget.TextView) bindings[3], (android.widget.EditText) bindings[2], (android.widget.TextView) bindings[1], (android.widget.TextView) bindings[4]
        );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1l;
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
        // Reports success for every id, including ids this layout does not define.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // There are no expressions to evaluate, so a pass only marks the binding clean.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
