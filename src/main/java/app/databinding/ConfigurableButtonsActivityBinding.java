/*
 * Declares the views of the configurable-buttons activity layout that callers use directly: a grid
 * and two side icons. A concrete subclass supplies them through the protected constructor, and
 * inflate builds the layout through the data binding runtime without a parent, so the caller
 * attaches the root itself.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.teldetro.mobile.iv.recipient.R;

public abstract class ConfigurableButtonsActivityBinding extends ViewDataBinding {

    @NonNull
    public final GridView gridView;

    @NonNull
    public final ImageView leftIcon;

    @NonNull
    public final ImageView rightIcon;

    protected ConfigurableButtonsActivityBinding(Object _bindingComponent, View _root,
                                                 int _localFieldCount, GridView gridView,
                                                 ImageView leftIcon, ImageView rightIcon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.gridView = gridView;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
    }

    @NonNull
    public static ConfigurableButtonsActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses whatever DataBindingComponent was set as the default, which is null unless the app
        // has set one.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ConfigurableButtonsActivityBinding inflate(@NonNull LayoutInflater inflater,
                                                             @Nullable Object component) {
        // Inflates with no parent and attachToRoot false; the cast holds only if the data binding
        // mapper returns a subclass of this type for this layout.
        return (ConfigurableButtonsActivityBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_configurable_buttons, null, false, component);
    }
}
