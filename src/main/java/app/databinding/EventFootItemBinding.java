/*
 * Declares a list footer layout with a progress bar and a message text, plus a bindable Boolean
 * loading value. setLoading is abstract, so storing and applying the value is left to a concrete
 * subclass, while getLoading returns the protected field as is. Instances come from the inflate
 * overloads, the shorter one using the default component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.teldetro.mobile.iv.recipient.R;

public abstract class EventFootItemBinding extends ViewDataBinding {

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView messageText;

    /**
     * Boxed, so null is possible and stays null until something sets it.
     */
    @Bindable
    protected Boolean loading;

    protected EventFootItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                   ProgressBar progressBar, TextView messageText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.progressBar = progressBar;
        this.messageText = messageText;
    }

    @NonNull
    public static EventFootItemBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static EventFootItemBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup root, boolean attachToRoot,
                                               @Nullable Object component) {
        // Passing the parent with attachToRoot false lets the root take the parent's layout params
        // without being added; the cast needs the mapper to return a subclass of this type.
        return (EventFootItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_event_foot, root, attachToRoot, component);
    }

    public abstract void setLoading(@Nullable Boolean loading);

    @Nullable
    public Boolean getLoading() {
        return loading;
    }
}
