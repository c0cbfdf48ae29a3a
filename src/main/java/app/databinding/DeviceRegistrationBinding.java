/*
 * Binding for the device registration layout whose only exposed view is an included app bar
 * binding. inflate supplies the default binding component and defers to inflateWithComponent. That
 * method inflates R.layout.device_registration through ViewDataBinding.inflateInternal, optionally
 * attaches it to the given parent, and casts the result.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import appbar.AppBarBinding;
import com.teldetro.mobile.iv.recipient.R;

public abstract class DeviceRegistrationBinding extends ViewDataBinding {
    @NonNull
    public final AppBarBinding appBarBinding;

    protected DeviceRegistrationBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppBarBinding appBarBinding
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBarBinding = appBarBinding;
    }
    @NonNull
    public static DeviceRegistrationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static DeviceRegistrationBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast succeeds only because this layout resolves to a subclass of this type; pairing
        // another layout id with this method would throw ClassCastException.
        return (DeviceRegistrationBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.device_registration, root, attachToRoot, component);
    }
}
