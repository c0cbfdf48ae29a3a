/*
 * Declares the views of the message detail screen, including an included app bar and a nested
 * content binding, and inflates R.layout.fragment_message_detail into them. Unlike the parentless
 * inflaters, both overloads take a container and an attach flag, so the root view can get layout
 * parameters from the parent and be added to it directly. The short overload only adds the default
 * binding component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.teldetro.mobile.iv.recipient.R;

import appbar.AppBarBinding;

/**
 * Twelve final fields cover headers, footers, lists and actions; they are set only by the
 * constructor a concrete subclass calls with the mapped views.
 */
public abstract class MessageDetailBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout headerLayout;
    @NonNull
    public final AppBarBinding appBar;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final LinearLayout attachmentsLayout;
    @NonNull
    public final RelativeLayout detailLayout;
    @NonNull
    public final LinearLayout footerLayout;
    /**
     * A nested binding rather than a plain view, so its own views are reached through this field.
     */
    @NonNull
    public final MessageDetailBindingBase contentView;
    @NonNull
    public final RecyclerView messageList;
    @NonNull
    public final LinearLayout actionsLayout;
    @NonNull
    public final ImageView imageView;

    /**
     * Parameter order must match the order the concrete subclass passes mapped slots in, since
     * each one is assigned to the field of the same name.
     */
    protected MessageDetailBinding(Object _bindingComponent, View _root,
                                   int _localFieldCount, LinearLayout headerLayout, AppBarBinding appBar,
                                   TextView titleView, ProgressBar progressBar, TextView subtitleView,
                                   LinearLayout attachmentsLayout, RelativeLayout detailLayout,
                                   LinearLayout footerLayout, MessageDetailBindingBase contentView,
                                   RecyclerView messageList, LinearLayout actionsLayout,
                                   ImageView imageView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headerLayout = headerLayout;
        this.appBar = appBar;
        this.titleView = titleView;
        this.progressBar = progressBar;
        this.subtitleView = subtitleView;
        this.attachmentsLayout = attachmentsLayout;
        this.detailLayout = detailLayout;
        this.footerLayout = footerLayout;
        this.contentView = contentView;
        this.messageList = messageList;
        this.actionsLayout = actionsLayout;
        this.imageView = imageView;
    }

    /**
     * Pass attachToParent false when a fragment returns the root from onCreateView, since the
     * fragment manager attaches it.
     */
    @NonNull
    public static MessageDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, boolean attachToParent) {
        return inflate(inflater, container, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MessageDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, boolean attachToParent, @Nullable Object component) {
        // The container is forwarded so the root's layout parameters are computed against it even
        // when not attached.
        return (MessageDetailBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_message_detail, container, attachToParent, component);
    }

}
