/*
 * Binds one single-choice row, putting a FormVariableOptions item's text on a RadioButton that is
 * also the layout's root. Because of that, mapBindings needs only one slot and no id table.
 * setItem saves the item, sets bit 0 and asks for a rebind, while invalidateAll sets bit 1.
 * executeBindings grabs and clears the flags under the lock and writes the text when either bit is
 * present. setVariable passes the id Constants.limit to setItem and rejects all others.
 */
package app.form.ui;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.teldetro.mobile.model.FormVariableOptions;

import app.resources2.Constants;

public class ItemSingleEntryImpl extends ItemSingleEntryBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIds;

    static {
        // Both are null since the row includes no layouts and has no child views to look up by id.
        includedLayouts = null;
        viewIds = null;
    }
    /**
     * Bit 0 means the item changed and bit 1 means a full invalidate; the constructor's
     * invalidateAll replaces the all-ones initial value with 0x2.
     */
    private long dirtyFlags = 0xffffffffffffffffL;

    public ItemSingleEntryImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot, holding the root RadioButton.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, ItemSingleEntryImpl.includedLayouts, ItemSingleEntryImpl.viewIds));
    }

    private ItemSingleEntryImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (RadioButton) bindings[0]
        );
        // Drops the RadioButton tag and then stores this binding on the root.
        radioButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setItem(@Nullable FormVariableOptions Item) {
        this.item = Item;
        synchronized (this) {
            // OR-ing preserves an invalidate still pending, giving 0x3 rather than losing bit 1.
            dirtyFlags |= 0x1L;
        }
        // This is the same id setVariable checks, so both paths name one property.
        notifyPropertyChanged(Constants.limit);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taking the snapshot and clearing in one lock means that a setItem during this bind
            // leaves a new bit for the following pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        FormVariableOptions Item = item;
        String itemGetText = null;
        // Mask 0x3 tests both bits; for example, 0x2 from the constructor passes, so the first
        // bind always writes text.
        if ((dirtyFlags & 0x3L) != 0) {
            if (Item != null) {
                itemGetText = Item.getText();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Without an item the text is null, which clears the button label.
            TextViewBindingAdapter.setText(this.radioButton, itemGetText);
        }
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
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The item is not an observable, so no field changes are tracked.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Other ids return false; a value of the wrong type under this id throws on the cast.
        if (Constants.limit == variableId) {
            setItem((FormVariableOptions) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
