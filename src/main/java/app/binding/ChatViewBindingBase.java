/*
 * Base for a binding that exposes a title TextView, a content LinearLayout and a subtitle TextView
 * and holds one User as its view model. setViewModel is abstract and is supplied by the concrete
 * binding. getViewModel returns the stored field and is null until a User is set.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.chat.User;

public abstract class ChatViewBindingBase extends ViewDataBinding {
    @NonNull
    public final TextView titleView;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final TextView subtitleView;
    @Bindable
    protected User mViewModel;
    protected ChatViewBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , TextView titleView
        , LinearLayout contentLayout
        , TextView subtitleView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
        this.contentLayout = contentLayout;
        this.subtitleView = subtitleView;
    }
    public abstract void setViewModel(@Nullable User viewModel);

    @Nullable
    public User getViewModel() {
        return mViewModel;
    }
}
