/*
 * Exposes the views of layout notification_item, namely five status icons, a container and six
 * text fields, and keeps a MessageItemViewModel that a concrete subclass binds to them.
 * setViewModel is abstract, so storing the model is the subclass's job, while getViewModel returns
 * the field as stored. Instances come from the inflate methods or bind, each resolving this layout
 * through DataBindingUtil.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.incidents.MessageItemViewModel;
import com.teldetro.mobile.iv.recipient.R;

/**
 * Binding base of layout notification_item; the views are the ones IncidentItemBinding passes to this constructor.
 */
public abstract class IncidentItemBaseBinding extends ViewDataBinding {

  @NonNull
  public final ImageView deliveredIcon;

  @NonNull
  public final ImageView priorityIcon;

  @NonNull
  public final ImageView sharedIcon;

  @NonNull
  public final ImageView unreadIcon;

  @NonNull
  public final ImageView weatherFeedIcon;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView accountNicknameText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView bodyText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView orgNameText;

  @NonNull
  public final TextView replyCountText;

  /**
   * Stays null until a subclass assigns it, and getViewModel reads it as is.
   */
  @Bindable
  protected MessageItemViewModel viewModel;

  protected IncidentItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView deliveredIcon,
      ImageView priorityIcon,
      ImageView sharedIcon,
      ImageView unreadIcon,
      ImageView weatherFeedIcon,
      LinearLayout container,
      TextView accountNicknameText,
      TextView titleText,
      TextView bodyText,
      TextView dateText,
      TextView orgNameText,
      TextView replyCountText) {
    // _localFieldCount sizes the base class's listener table; each of the twelve views is then
    // stored under the field of the same name.
    super(_bindingComponent, _root, _localFieldCount);
    this.deliveredIcon = deliveredIcon;
    this.priorityIcon = priorityIcon;
    this.sharedIcon = sharedIcon;
    this.unreadIcon = unreadIcon;
    this.weatherFeedIcon = weatherFeedIcon;
    this.container = container;
    this.accountNicknameText = accountNicknameText;
    this.titleText = titleText;
    this.bodyText = bodyText;
    this.dateText = dateText;
    this.orgNameText = orgNameText;
    this.replyCountText = replyCountText;
  }

  public abstract void setViewModel(@Nullable MessageItemViewModel viewModel);

  /**
   * Returns null for a binding whose model was never set, such as a freshly inflated item.
   */
  @Nullable
  public MessageItemViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static IncidentItemBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // A non-null root supplies layout parameters; the view is added to it only when attachToRoot
    // is true.
    return DataBindingUtil.inflate(inflater, R.layout.notification_item, root, attachToRoot);
  }

  @NonNull
  public static IncidentItemBaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, so the caller must place the returned root itself.
    return DataBindingUtil.inflate(inflater, R.layout.notification_item, null, false);
  }

  public static IncidentItemBaseBinding bind(@NonNull View view) {
    // Reuses the binding tagged on view or creates one; a view from another layout makes the cast
    // to this type throw ClassCastException.
    return DataBindingUtil.bind(view);
  }
}
