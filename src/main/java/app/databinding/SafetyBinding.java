/*
 * Exposes the single content FrameLayout of the safety screen and inflates
 * R.layout.fragment_safety to create it. The short inflate overload passes the default binding
 * component, and both accept a container and attach flag so the root can be sized against its
 * parent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.teldetro.mobile.iv.recipient.R;

public abstract class SafetyBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout contentFrame;

    protected SafetyBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout contentFrame) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentFrame = contentFrame;
    }

    @NonNull
    public static SafetyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, boolean attachToParent) {
        return inflate(inflater, container, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static SafetyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, boolean attachToParent, @Nullable Object component) {
        // The cast succeeds only when the binding built for this layout extends this type;
        // otherwise ClassCastException is thrown.
        return (SafetyBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_safety, container, attachToParent, component);
    }

}
