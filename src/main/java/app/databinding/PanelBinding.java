/*
 * Base binding for a panel layout that exposes a header view, a footer view, an icon and two text
 * views as public final fields. A subclass constructor passes the views in the declared order, and
 * the first three arguments go unchanged to ViewDataBinding. No inflate helpers are declared here,
 * so instances come only from a subclass.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class PanelBinding extends ViewDataBinding {
    @NonNull
    public final android.view.View headerView;
    @NonNull
    public final android.widget.ImageView iconView;
    @NonNull
    public final android.view.View footerView;
    @NonNull
    public final android.widget.TextView labelText;
    @NonNull
    public final android.widget.TextView valueText;

    protected PanelBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.view.View headerView
        , android.widget.ImageView iconView
        , android.view.View footerView
        , android.widget.TextView labelText
        , android.widget.TextView valueText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headerView = headerView;
        this.iconView = iconView;
        this.footerView = footerView;
        this.labelText = labelText;
        this.valueText = valueText;
    }
}
