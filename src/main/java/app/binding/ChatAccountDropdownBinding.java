/*
 * Binds the account dropdown item layout to a User. It keeps references to the display-name text,
 * org-name text and RelativeLayout container, and holds the bound User in a bindable field. The
 * generated subclass implements setUser and pushes the user's names into the two text views.
 * getUser only returns what was last set, which may be null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.chat.User;
import app.res.LayoutIds;

public abstract class ChatAccountDropdownBinding extends ViewDataBinding {
    @NonNull
    public final TextView displayNameText;
    @NonNull
    public final TextView orgNameText;
    @NonNull
    public final RelativeLayout container;
    /**
     * Read by the subclass when it runs its bindings; stays null until setUser is called.
     */
    @Bindable
    protected User mUser;

    protected ChatAccountDropdownBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView displayNameText, TextView orgNameText, RelativeLayout container) {
        super(_bindingComponent, _root, _localFieldCount);
        this.displayNameText = displayNameText;
        this.orgNameText = orgNameText;
        this.container = container;
    }

    @NonNull
    public static ChatAccountDropdownBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ChatAccountDropdownBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Passes the parent and attach flag straight to the inflater; with attachToRoot false the
        // parent only supplies layout parameters.
        return ViewDataBinding.<ChatAccountDropdownBinding>inflateInternal(inflater, LayoutIds.item_select_chat_account_dropdown, root, attachToRoot, component);
    }

    public abstract void setUser(@Nullable User User);

    @Nullable
    public User getUser() {
        return mUser;
    }
}
