/*
 * Holds the nine views of the adapter_incident_item layout, from the card container down to its
 * text fields, and offers inflate and bind as the ways to obtain one. DataBindingUtil resolves the
 * concrete subclass for the layout and runs the protected constructor, which stores each view once
 * in a public final field; callers then read those fields directly to fill in the card.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.teldetro.mobile.iv.recipient.R;

/**
 * Binding base of layout adapter_incident_item; the views are the ones FeedCardBinding2 passes to this constructor.
 */
public abstract class FeedCardBase extends ViewDataBinding {

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView ivAgencyBadge;

  @NonNull
  public final ImageView ivAlert;

  @NonNull
  public final ImageView ivBadge;

  @NonNull
  public final TextView tvAgencyName;

  @NonNull
  public final TextView tvCategoryName;

  @NonNull
  public final TextView tvFeedBody;

  @NonNull
  public final TextView tvFeedTitle;

  @NonNull
  public final TextView tvTime;

  protected FeedCardBase(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardView,
      ImageView ivAgencyBadge,
      ImageView ivAlert,
      ImageView ivBadge,
      TextView tvAgencyName,
      TextView tvCategoryName,
      TextView tvFeedBody,
      TextView tvFeedTitle,
      TextView tvTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.ivAgencyBadge = ivAgencyBadge;
    this.ivAlert = ivAlert;
    this.ivBadge = ivBadge;
    this.tvAgencyName = tvAgencyName;
    this.tvCategoryName = tvCategoryName;
    this.tvFeedBody = tvFeedBody;
    this.tvFeedTitle = tvFeedTitle;
    this.tvTime = tvTime;
  }

  @NonNull
  public static FeedCardBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The generic result is cast to FeedCardBase at this return, so the layout must map to a
    // subclass of it or the call throws ClassCastException.
    return DataBindingUtil.inflate(inflater, R.layout.adapter_incident_item, root, attachToRoot);
  }

  @NonNull
  public static FeedCardBase inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.adapter_incident_item, null, false);
  }

  /**
   * For a view tree inflated from adapter_incident_item; the same generic cast applies.
   */
  public static FeedCardBase bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
