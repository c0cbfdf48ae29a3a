/*
 * Exposes the eight views of a new-chat participant row and inflates the item_new_chat_participant
 * layout. The views are the avatar, name, invited label, groups, the video ImageView, the
 * selection CheckBox, the divider and the RelativeLayout root. Both inflate overloads go through
 * ViewDataBinding.inflateInternal with no parent and attachToRoot false, so the caller must attach
 * the returned view. The concrete binding fills these fields from its constructor.
 */
package app.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.res.LayoutIds;

public abstract class NewChatParticipantBindingBase extends ViewDataBinding {
    @NonNull
    public final TextView avatar;
    @NonNull
    public final TextView contactName;
    @NonNull
    public final View divider;
    @NonNull
    public final TextView groups;
    @NonNull
    public final TextView invitedText;
    /**
     * In the concrete binding this field receives slot 0, the layout root, so it refers to the
     * same view as getRoot().
     */
    @NonNull
    public final RelativeLayout root;
    @NonNull
    public final CheckBox selected;
    @NonNull
    public final ImageView video;
    protected NewChatParticipantBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , TextView avatar
        , TextView contactName
        , View divider
        , TextView groups
        , TextView invitedText
        , RelativeLayout root
        , CheckBox selected
        , ImageView video
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatar = avatar;
        this.contactName = contactName;
        this.divider = divider;
        this.groups = groups;
        this.invitedText = invitedText;
        this.root = root;
        this.selected = selected;
        this.video = video;
    }
    @NonNull
    public static NewChatParticipantBindingBase inflate(@NonNull android.view.LayoutInflater inflater) {
        // Uses the default DataBindingComponent set for the process, if any.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static NewChatParticipantBindingBase inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object bindingComponent) {
        // With a null parent, the root's layout parameters from the XML are not resolved against a
        // parent at inflation time. The caller supplies them when it adds the view.
        return (NewChatParticipantBindingBase) ViewDataBinding.inflateInternal(inflater, LayoutIds.item_new_chat_participant, null, false, bindingComponent);
    }
}
