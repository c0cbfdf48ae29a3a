/*
 * Exposes the nine views of the custom_info_contents layout as public final fields and provides
 * inflate and bind to create the binding through DataBindingUtil. The constructor stores each view
 * once. The subclass must pass the views in this parameter order, because several share a type
 * (three ImageViews, five TextViews), so a swap would not be caught by the types.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.teldetro.mobile.iv.recipient.R;

/**
 * Binding base of layout custom_info_contents; the views are the ones FeedItemBinding passes to this constructor.
 */
public abstract class FeedCardBinding extends ViewDataBinding {

  @NonNull
  public final ImageView ivAgencyBadge;

  @NonNull
  public final ImageView ivCategoryIcon;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final LinearLayout feedLayout;

  @NonNull
  public final TextView tvAgencyName;

  @NonNull
  public final TextView tvCategoryName;

  @NonNull
  public final TextView tvFeedBody;

  @NonNull
  public final TextView tvFeedName;

  @NonNull
  public final TextView tvTime;

  protected FeedCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivAgencyBadge,
      ImageView ivCategoryIcon,
      ImageView ivRight,
      LinearLayout feedLayout,
      TextView tvAgencyName,
      TextView tvCategoryName,
      TextView tvFeedBody,
      TextView tvFeedName,
      TextView tvTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAgencyBadge = ivAgencyBadge;
    this.ivCategoryIcon = ivCategoryIcon;
    this.ivRight = ivRight;
    this.feedLayout = feedLayout;
    this.tvAgencyName = tvAgencyName;
    this.tvCategoryName = tvCategoryName;
    this.tvFeedBody = tvFeedBody;
    this.tvFeedName = tvFeedName;
    this.tvTime = tvTime;
  }

  @NonNull
  public static FeedCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.custom_info_contents, root, attachToRoot);
  }

  @NonNull
  public static FeedCardBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the caller places the returned root itself.
    return DataBindingUtil.inflate(inflater, R.layout.custom_info_contents, null, false);
  }

  /**
   * The view must carry the layout's binding tags, as a tree inflated from custom_info_contents
   * does.
   */
  public static FeedCardBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
