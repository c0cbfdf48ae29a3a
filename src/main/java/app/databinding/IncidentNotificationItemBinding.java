/*
 * Abstract binding for the incident notification item layout, holding an action button, an icon,
 * four text views and a bindable Message variable. Code inflates it through inflate, then supplies
 * data with setMessage. The concrete subclass stores the message and refreshes the views, and
 * getMessage returns what was last set.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.teldetro.mobile.iv.recipient.R;
import com.teldetro.mobile.model.Message;

public abstract class IncidentNotificationItemBinding extends ViewDataBinding {

  @NonNull
  public final Button actionButton;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView statusText;

  @Bindable
  protected Message message;

  protected IncidentNotificationItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button actionButton, ImageView iconView, TextView titleText,
      TextView subtitleText, TextView timeText, TextView statusText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.iconView = iconView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.timeText = timeText;
    this.statusText = statusText;
  }

  /**
   * Implemented by the generated subclass; null is an accepted value.
   */
  public abstract void setMessage(@Nullable Message message);

  @Nullable
  public Message getMessage() {
    // Null until setMessage has been called with a message.
    return message;
  }

  @NonNull
  public static IncidentNotificationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form with the default component DataBindingUtil holds.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IncidentNotificationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot pass to the inflater unchanged, so a non-null root supplies layout
    // params even when the view is not attached to it.
    return ViewDataBinding.<IncidentNotificationItemBinding>inflateInternal(inflater, R.layout.item_incident_notification, root, attachToRoot, component);
  }
}
