/*
 * Binds the rich-text message body layout: a WebView with its loading spinner and error text, and
 * a details block with a toggle, title, texts and divider. The concrete subclass supplies the
 * views to the constructor and implements setFeedDetail, which stores the view model in
 * mFeedDetail for its bindings to read. getFeedDetail reads that value back.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.contact.viewmodel.IncidentViewModel;
import com.teldetro.mobile.iv.recipient.R;

/**
 * Binding of layout message_detail_rtf, with the views and variables its callers use.
 */
public abstract class MessageDetailRtfBinding extends ViewDataBinding {
  @Bindable
  protected IncidentViewModel mFeedDetail;

  @NonNull
  public final WebView webView;

  @NonNull
  public final ProgressBar webLoading;

  @NonNull
  public final TextView webError;

  /** The details block the feed detail screen shows and hides with btnToggleDetails. */
  @NonNull
  public final TextView btnToggleDetails;

  @NonNull
  public final TextView detailsTitle;

  @NonNull
  public final View detailsContainer;

  @NonNull
  public final TextView detailsSubtitle;

  @NonNull
  public final TextView detailsInfo;

  @NonNull
  public final TextView detailsFooter;

  @NonNull
  public final View detailsDivider;

  /**
   * The views are matched by position, so webView through detailsDivider must come in this order.
   * detailsContainer and detailsDivider are typed only as View, so any view fits those two slots.
   */
  protected MessageDetailRtfBinding(Object _bindingComponent, View _root, int _localFieldCount,
      WebView webView, ProgressBar webLoading, TextView webError, TextView btnToggleDetails,
      TextView detailsTitle, View detailsContainer, TextView detailsSubtitle, TextView detailsInfo,
      TextView detailsFooter, View detailsDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.webView = webView;
    this.webLoading = webLoading;
    this.webError = webError;
    this.btnToggleDetails = btnToggleDetails;
    this.detailsTitle = detailsTitle;
    this.detailsContainer = detailsContainer;
    this.detailsSubtitle = detailsSubtitle;
    this.detailsInfo = detailsInfo;
    this.detailsFooter = detailsFooter;
    this.detailsDivider = detailsDivider;
  }

  /**
   * Abstract because the subclass must also mark the variable dirty and schedule a rebind. Null is
   * accepted, and getFeedDetail then returns null.
   */
  public abstract void setFeedDetail(@Nullable IncidentViewModel feedDetail);

  @Nullable
  public IncidentViewModel getFeedDetail() {
    return mFeedDetail;
  }

  @NonNull
  public static MessageDetailRtfBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The layout id selects the binding class, and the result is cast here to this type, so it
    // must be a subclass of this class.
    return DataBindingUtil.inflate(inflater, R.layout.message_detail_rtf, root, attachToRoot);
  }

  @NonNull
  public static MessageDetailRtfBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.message_detail_rtf, null, false);
  }

  public static MessageDetailRtfBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
