/*
 * Exposes the check box and title view of the category item layout and inflates
 * R.layout.category_item to build them. The short inflate overload forwards the default binding
 * component, and both inflate with a null parent and without attaching, so the caller adds the
 * root view to a list or container.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.teldetro.mobile.iv.recipient.R;

/**
 * Both view fields are final and filled only by the constructor, which a concrete subclass calls
 * after mapping the layout.
 */
public abstract class CategoryItemBinding extends ViewDataBinding {

    @NonNull
    public final CheckBox checkBox;
    @NonNull
    public final TextView titleView;

    protected CategoryItemBinding(Object _bindingComponent, View _root, int _localFieldCount, CheckBox checkBox, TextView titleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checkBox = checkBox;
        this.titleView = titleView;
    }

    @NonNull
    public static CategoryItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CategoryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (CategoryItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.category_item, null, false, component);
    }

}
