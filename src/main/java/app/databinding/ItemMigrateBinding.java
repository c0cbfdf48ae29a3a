/*
 * Abstract binding for a list item built from R.layout.item_migrate, exposing four TextViews and
 * an ImageView as final fields. The three-argument inflate fills in the default binding component
 * and delegates to the deprecated four-argument one. That overload calls inflateInternal to
 * inflate the layout and return the matching binding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.teldetro.mobile.iv.recipient.R;

public abstract class ItemMigrateBinding extends ViewDataBinding {
    @NonNull
    public final TextView firstText;

    @NonNull
    public final TextView secondText;

    @NonNull
    public final TextView thirdText;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TextView statusText;

    protected ItemMigrateBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                 TextView firstText, TextView secondText, TextView thirdText, ImageView iconImage, TextView statusText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.iconImage = iconImage;
        this.statusText = statusText;
    }

    @NonNull
    public static ItemMigrateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemMigrateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
                                             @Nullable Object component) {
        // root supplies layout params and, only when attachToRoot is true, also receives the
        // inflated view. Passing false leaves attaching to the caller, as row views handed to an
        // adapter need.
        return ViewDataBinding.<ItemMigrateBinding>inflateInternal(inflater, R.layout.item_migrate, root, attachToRoot, component);
    }
}
