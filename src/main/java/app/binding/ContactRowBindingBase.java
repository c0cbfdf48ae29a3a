/*
 * Holds the four views of a contact row: an avatar TextView, the name, a groups TextView and a
 * selection CheckBox. The constructor only stores the views passed in by a concrete binding such
 * as ContactSelectItemBinding. No variable or inflate helper is declared here.
 */
package app.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ContactRowBindingBase extends ViewDataBinding {
    @NonNull
    public final TextView avatarList;
    @NonNull
    public final TextView contactName;
    @NonNull
    public final TextView groups;
    @NonNull
    public final CheckBox selectContact;
    protected ContactRowBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , TextView avatarList
        , TextView contactName
        , TextView groups
        , CheckBox selectContact
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarList = avatarList;
        this.contactName = contactName;
        this.groups = groups;
        this.selectContact = selectContact;
    }
}
