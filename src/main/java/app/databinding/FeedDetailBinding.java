/*
 * Models the fragment_feed_detail screen as a binding: twenty-two view and nested-binding fields
 * plus one bindable IncidentViewModel variable. The concrete subclass, chosen by DataBindingUtil
 * in inflate or bind, passes every found element to the protected constructor, which stores each
 * in a public final field. setFeedDetail is abstract, so its effect comes from the subclass;
 * getFeedDetail only reads the protected field.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.contact.viewmodel.IncidentViewModel;
import com.teldetro.mobile.iv.recipient.R;
import com.teldetro.mobile.mapengine.EBMapView;
import com.teldetro.mobile.widget.ShadeImageView;

/**
 * Binding base of layout fragment_feed_detail; the views are the ones MessageDetailBindingImpl passes to this constructor.
 */
public abstract class FeedDetailBinding extends ViewDataBinding {

  @NonNull
  public final ListView attachmentListLv;

  @NonNull
  public final CapDetailBindingBase actionPanel;

  @NonNull
  public final RelativeLayout contentContainer;

  @NonNull
  public final EBMapView feedEbMap;

  @NonNull
  public final DetailMapIconBindingBase bottomBar;

  @NonNull
  public final ActionPanelBinding footerPanel;

  @NonNull
  public final ImageView ivAudio;

  @NonNull
  public final ImageView thumbnailView;

  @NonNull
  public final ImageView ivOrglogo;

  @NonNull
  public final ImageView ivPriority;

  @NonNull
  public final ShadeImageView ivTopBack;

  @NonNull
  public final LinearLayout detailsLayout;

  @NonNull
  public final FrameLayout layoutMap;

  @NonNull
  public final MessageDetailRtfBinding headerPanel;

  @NonNull
  public final RecyclerView commentList;

  @NonNull
  public final TextView bodyText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView tvMessageAudio;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView countText;

  @Bindable
  protected IncidentViewModel feedDetail;

  protected FeedDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ListView attachmentListLv,
      CapDetailBindingBase actionPanel,
      RelativeLayout contentContainer,
      EBMapView feedEbMap,
      DetailMapIconBindingBase bottomBar,
      ActionPanelBinding footerPanel,
      ImageView ivAudio,
      ImageView thumbnailView,
      ImageView ivOrglogo,
      ImageView ivPriority,
      ShadeImageView ivTopBack,
      LinearLayout detailsLayout,
      FrameLayout layoutMap,
      MessageDetailRtfBinding headerPanel,
      RecyclerView commentList,
      TextView bodyText,
      TextView titleText,
      TextView dateText,
      TextView labelText,
      TextView tvMessageAudio,
      TextView statusText,
      TextView countText) {
    // The base class is set up first; the field assignments follow, and nothing here reads them,
    // so their order does not matter.
    super(_bindingComponent, _root, _localFieldCount);
    this.attachmentListLv = attachmentListLv;
    this.actionPanel = actionPanel;
    this.contentContainer = contentContainer;
    this.feedEbMap = feedEbMap;
    this.bottomBar = bottomBar;
    this.footerPanel = footerPanel;
    this.ivAudio = ivAudio;
    this.thumbnailView = thumbnailView;
    this.ivOrglogo = ivOrglogo;
    this.ivPriority = ivPriority;
    this.ivTopBack = ivTopBack;
    this.detailsLayout = detailsLayout;
    this.layoutMap = layoutMap;
    this.headerPanel = headerPanel;
    this.commentList = commentList;
    this.bodyText = bodyText;
    this.titleText = titleText;
    this.dateText = dateText;
    this.labelText = labelText;
    this.tvMessageAudio = tvMessageAudio;
    this.statusText = statusText;
    this.countText = countText;
  }

  /**
   * Abstract, so storing the model and scheduling any rebind are left to the subclass; callers may
   * pass null.
   */
  public abstract void setFeedDetail(@Nullable IncidentViewModel feedDetail);

  @Nullable
  public IncidentViewModel getFeedDetail() {
    return feedDetail;
  }

  @NonNull
  public static FeedDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The binding class for fragment_feed_detail must be this type or a subtype, or the implicit
    // cast to FeedDetailBinding fails.
    return DataBindingUtil.inflate(inflater, R.layout.fragment_feed_detail, root, attachToRoot);
  }

  @NonNull
  public static FeedDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.fragment_feed_detail, null, false);
  }

  /**
   * Returns the binding for a view tree from this layout; the same cast rule applies.
   */
  public static FeedDetailBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
