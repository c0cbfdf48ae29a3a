/*
 * Fills the account dropdown item from a User. setUser, called directly or through setVariable,
 * stores the user and marks it dirty; requestRebind schedules the work, and executeBindings copies
 * the user's display name and org name into the two text views. Bit 0x1 of dirtyFlags means the
 * user changed, and bit 0x2 means a full invalidation. Both bits are tested together, so either
 * one refreshes both views.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.chat.User;
import app.res.BindingVariables;

public class ChatAccountDropdownBindingImpl extends ChatAccountDropdownBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewsWithIds;

    static
    {
        includes = null;
        // With no id map, mapBindings fills slot 0 from the root and slots 1 and 2 from the two
        // bound text views.
        viewsWithIds = null;
    }

    private long dirtyFlags = -1L;

    public ChatAccountDropdownBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
    }

    private ChatAccountDropdownBindingImpl(DataBindingComponent bindingComponent, View root,
            Object bindings[])
    {
        super(bindingComponent, root, 0
            ,(TextView) bindings[1]
            ,(TextView) bindings[2]
            ,(RelativeLayout) bindings[0]
            );
        this.displayNameText.setTag(null);
        this.orgNameText.setTag(null);
        // Clears the tags that marked these views for mapping, now that the references are held in
        // fields.
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Rebinds all the expressions.
     */
    @Override
    public void invalidateAll()
    {
        synchronized (this)
        {
            dirtyFlags = 0x2l;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings()
    {
        synchronized (this)
        {
            if (dirtyFlags != 0)
            {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only the user variable id is accepted; any other id returns false and changes nothing.
        if (BindingVariables.user == variableId) {
            setUser((User) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setUser(@Nullable User User) {
        this.mUser = User;
        synchronized(this) {
            // Set under the lock because executeBindings reads and clears the flags under the same
            // lock.
            dirtyFlags |= 0x1l;
        }
        // Notifies observers of the user property, then schedules a rebind instead of updating the
        // views here.
        notifyPropertyChanged(BindingVariables.user);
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
            // Takes a snapshot and clears the flags in one locked step, so a setUser that arrives
            // while the views update marks a fresh pass and is not lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        String userOrgName = null;
        User user = mUser;
        String userDisplayName = null;

        if((dirtyFlags & 0x3L)!=0) {

            // A null user leaves both strings null, which clears the texts and content
            // descriptions. Example: after invalidateAll the flags are 0x2, and 0x2 & 0x3 is
            // nonzero, so the views are written even when no user was ever given.
            if (user != null) {
                // read user.orgName
                userOrgName = user.getOrgName();
                // read user.displayName
                userDisplayName = user.getDisplayName();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The SDK check gates only the content descriptions; the texts are set whenever the
            // mask matches.
            if(getBuildSdkInt()>=4) {
                this.displayNameText.setContentDescription(userDisplayName);
                this.orgNameText.setContentDescription(userOrgName);
            }
            TextViewBindingAdapter.setText(this.displayNameText, userDisplayName);
            TextViewBindingAdapter.setText(this.orgNameText, userOrgName);
        }
    }
}
