/*
 * Exposes the icon ImageView and title TextView of the feed_attachment_item layout, which are
 * fixed at construction. The one-argument inflate passes the default binding component to the
 * two-argument one, which inflates the layout with no parent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.teldetro.mobile.iv.recipient.R;

public abstract class FeedAttachmentItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  protected FeedAttachmentItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.title = title;
  }

  @NonNull
  public static FeedAttachmentItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FeedAttachmentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null parent and false attachToRoot mean the returned view belongs to no parent. The
    // caller must add it to one, and the layout's root view gets no parent-derived layout
    // parameters until then.
    return ViewDataBinding
        .<FeedAttachmentItemBinding>inflateInternal(inflater, R.layout.feed_attachment_item, null,
            false, component);
  }
}
