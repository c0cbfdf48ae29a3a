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

  protected MessageDetailRtfBinding(Object _bindingComponent, View _root, int _localFieldCount,
      WebView webView, ProgressBar webLoading, TextView webError) {
    super(_bindingComponent, _root, _localFieldCount);
    this.webView = webView;
    this.webLoading = webLoading;
    this.webError = webError;
  }

  public abstract void setFeedDetail(@Nullable IncidentViewModel feedDetail);

  @Nullable
  public IncidentViewModel getFeedDetail() {
    return mFeedDetail;
  }

  @NonNull
  public static MessageDetailRtfBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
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
