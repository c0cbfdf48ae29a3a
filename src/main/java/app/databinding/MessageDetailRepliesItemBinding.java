/*
 * Declares the views of one reply row: three icons, a RelativeLayout container and author, time
 * and content texts. It holds no variables, so callers fill the texts and icons themselves through
 * the public fields. A concrete subclass supplies the views through the protected constructor, and
 * inflate builds a row against a parent that it attaches to only when attachToRoot is true.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.teldetro.mobile.iv.recipient.R;

public abstract class MessageDetailRepliesItemBinding extends ViewDataBinding {

    @NonNull
    public final ImageView leftIcon;

    @NonNull
    public final ImageView replyIcon;

    @NonNull
    public final ImageView moreIcon;

    @NonNull
    public final RelativeLayout repliesLayout;

    @NonNull
    public final TextView authorText;

    @NonNull
    public final TextView timeText;

    @NonNull
    public final TextView contentText;

    /**
     * Three ImageViews and three TextViews share types, so argument order alone decides which
     * field gets which view.
     */
    protected MessageDetailRepliesItemBinding(Object _bindingComponent, View _root,
                                              int _localFieldCount, ImageView leftIcon,
                                              ImageView replyIcon, ImageView moreIcon,
                                              RelativeLayout repliesLayout, TextView authorText,
                                              TextView timeText, TextView contentText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.leftIcon = leftIcon;
        this.replyIcon = replyIcon;
        this.moreIcon = moreIcon;
        this.repliesLayout = repliesLayout;
        this.authorText = authorText;
        this.timeText = timeText;
        this.contentText = contentText;
    }

    @NonNull
    public static MessageDetailRepliesItemBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup root,
                                                          boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static MessageDetailRepliesItemBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup root,
                                                          boolean attachToRoot,
                                                          @Nullable Object component) {
        // Passing the parent lets the row take its layout params; the cast needs the mapper to
        // return a subclass of this type for item_message_detail_replies.
        return (MessageDetailRepliesItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_message_detail_replies, root, attachToRoot, component);
    }
}
