/*
 * Declares the message settings activity layout: an included app bar binding, two switches and a
 * bindable PlainViewModel. setViewModel is abstract, so how the model is stored and applied is
 * left to a concrete subclass, while getViewModel returns the protected field, which is null until
 * set. inflate builds the layout with no parent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.chat.contacts.PlainViewModel;
import com.teldetro.mobile.iv.recipient.R;

import appbar.AppBarBinding;

public abstract class MessageSettingsActivityBinding extends ViewDataBinding {

    /**
     * The included app bar's own binding, so its views are reached through it rather than
     * directly.
     */
    @NonNull
    public final AppBarBinding appBar;

    @NonNull
    public final Switch notifySwitch;

    @NonNull
    public final Switch pushSwitch;

    @Bindable
    protected PlainViewModel viewModel;

    protected MessageSettingsActivityBinding(Object _bindingComponent, View _root,
                                             int _localFieldCount, AppBarBinding appBar,
                                             Switch notifySwitch, Switch pushSwitch) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.notifySwitch = notifySwitch;
        this.pushSwitch = pushSwitch;
    }

    @NonNull
    public static MessageSettingsActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static MessageSettingsActivityBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable Object component) {
        // Inflates with no parent and attachToRoot false, so the root comes back unattached for
        // the caller to place.
        return (MessageSettingsActivityBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_message_settings, null, false, component);
    }

    public abstract void setViewModel(@Nullable PlainViewModel viewModel);

    @Nullable
    public PlainViewModel getViewModel() {
        return viewModel;
    }
}
