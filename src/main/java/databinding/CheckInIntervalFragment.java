/*
 * Holds the four views of layout activity_form_success (a close button, an image, a title text and
 * a web view) as public final fields that callers read directly. The static inflate and bind
 * methods go through DataBindingUtil, which creates the concrete subclass for the layout. That
 * subclass calls the protected constructor with the views it has already found.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.teldetro.mobile.iv.recipient.R;

/**
 * Binding of layout activity_form_success, shown after a form is sent: the title, an image, the
 * confirmation text and the close button.
 */
public abstract class CheckInIntervalFragment extends ViewDataBinding {
  @NonNull
  public final Button closeButton;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final WebView webView;

  /**
   * Runs only from a subclass constructor, since the class is abstract. _localFieldCount is the
   * number of observed fields the subclass tracks, and it goes to ViewDataBinding unchanged.
   */
  protected CheckInIntervalFragment(Object _bindingComponent, View _root, int _localFieldCount,
      Button closeButton,
      ImageView imageView,
      TextView titleTextView,
      WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.imageView = imageView;
    this.titleTextView = titleTextView;
    this.webView = webView;
  }

  @NonNull
  public static CheckInIntervalFragment inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // A null root gives the new view no parent layout params, and attachToRoot then has no effect.
    return DataBindingUtil.inflate(inflater, R.layout.activity_form_success, root, attachToRoot);
  }

  @NonNull
  public static CheckInIntervalFragment inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.activity_form_success, null, false);
  }

  /**
   * Wraps a view already inflated from activity_form_success instead of inflating a new one.
   */
  public static CheckInIntervalFragment bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
