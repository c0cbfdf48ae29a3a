/*
 * Base binding for a subscription list item that exposes an icon, a container and three text
 * views. It also carries one bindable variable holding a NixleSubscribeViewModel. A subclass
 * implements setNixleItem, while getNixleItem returns the stored field, which is null until a
 * value has been assigned.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.teldetro.mobile.iv.recipient.ui.nixle.NixleSubscribeViewModel;

public abstract class NixleItemBinding extends ViewDataBinding {
    /**
     * The field is protected so the implementing subclass can assign it; the Bindable annotation
     * marks it as a property that data binding can observe.
     */
    @Bindable
    protected NixleSubscribeViewModel mNixleItem;
    @NonNull
    public final android.widget.ImageView iconView;
    @NonNull
    public final android.widget.RelativeLayout container;
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final android.widget.TextView subtitleText;
    @NonNull
    public final android.widget.TextView timeText;

    protected NixleItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView iconView
        , android.widget.RelativeLayout container
        , android.widget.TextView titleText
        , android.widget.TextView subtitleText
        , android.widget.TextView timeText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconView = iconView;
        this.container = container;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.timeText = timeText;
    }
    /**
     * The parameter is nullable, so callers may pass null to clear the item.
     */
    public abstract void setNixleItem(@Nullable NixleSubscribeViewModel nixleItem);

    @Nullable
    public NixleSubscribeViewModel getNixleItem() {
        return mNixleItem;
    }
}
