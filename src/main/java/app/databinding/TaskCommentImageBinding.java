/*
 * Holds the views of the item_task_comment_image layout, which are two ImageViews and a caption
 * TextView, together with a bindable comment string. Callers inflate through the static methods,
 * which return the generated subclass. setCommentText is left to that subclass, and getCommentText
 * reads the field the subclass fills.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.teldetro.mobile.iv.recipient.R;

public abstract class TaskCommentImageBinding extends ViewDataBinding {
    /**
     * The subclass's setCommentText writes this field. It is null until something assigns it.
     */
    @Bindable
    protected String mCommentText;
    @NonNull
    public final ImageView imageLeft;
    @NonNull
    public final ImageView imageRight;
    @NonNull
    public final TextView captionText;

    protected TaskCommentImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                      ImageView imageLeft, ImageView imageRight, TextView captionText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageLeft = imageLeft;
        this.imageRight = imageRight;
        this.captionText = captionText;
    }

    @NonNull
    public static TaskCommentImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes DataBindingUtil's default component, so callers need not supply one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static TaskCommentImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast holds only if the binding generated for that layout extends this class.
        return (TaskCommentImageBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_task_comment_image, root, attachToRoot, component);
    }

    public abstract void setCommentText(@Nullable String commentText);

    @Nullable
    public String getCommentText() {
        return mCommentText;
    }

}
