/*
 * Binding for a country report list item that holds two label texts, an icon, a count text, a
 * divider and three layouts as public final fields. inflate passes the caller's parent and attach
 * flag, plus the default binding component, to inflateWithComponent. That method inflates
 * R.layout.item_country_report through ViewDataBinding.inflateInternal and casts the result to
 * this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.teldetro.mobile.iv.recipient.R;

public abstract class CountryReportBinding2 extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView labelText;
    @NonNull
    public final android.widget.ImageView iconView;
    @NonNull
    public final android.widget.RelativeLayout container;
    @NonNull
    public final android.widget.LinearLayout leftLayout;
    @NonNull
    public final android.widget.LinearLayout rightLayout;
    @NonNull
    public final android.widget.TextView valueText;
    @NonNull
    public final android.widget.TextView countText;
    @NonNull
    public final android.view.View divider;

    /**
     * A subclass passes the views in the order declared here; each is stored once in a final field
     * and cannot be reassigned afterwards.
     */
    protected CountryReportBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView labelText
        , android.widget.ImageView iconView
        , android.widget.RelativeLayout container
        , android.widget.LinearLayout leftLayout
        , android.widget.LinearLayout rightLayout
        , android.widget.TextView valueText
        , android.widget.TextView countText
        , android.view.View divider
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.labelText = labelText;
        this.iconView = iconView;
        this.container = container;
        this.leftLayout = leftLayout;
        this.rightLayout = rightLayout;
        this.valueText = valueText;
        this.countText = countText;
        this.divider = divider;
    }
    @NonNull
    public static CountryReportBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The parent is used for layout parameters even when attachToRoot is false, which leaves
        // adding the view to the caller.
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static CountryReportBinding2 inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the inflated view is added to root. If root is null the attach
        // flag has no effect and the layout's root attributes are not applied.
        return (CountryReportBinding2) androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.item_country_report, root, attachToRoot, component);
    }
}
