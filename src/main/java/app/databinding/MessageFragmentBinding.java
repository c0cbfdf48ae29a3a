/*
 * Abstract binding for the message fragment layout. It holds references to the avatar and header,
 * the message RecyclerView, a SwipeRefreshLayout, an empty-state text, a selection bar with three
 * text actions, and a new-messages text. A generated subclass passes every view to the protected
 * constructor. With no bindable variables, callers set all content through these fields after
 * calling inflate.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.teldetro.mobile.iv.recipient.R;

public abstract class MessageFragmentBinding extends ViewDataBinding {

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final RecyclerView messageList;

  @NonNull
  public final TextView tvEmptyText;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView bodyText;
  /**
   * Kept as a LinearLayout, so callers can show or hide the whole row together with the three
   * TextViews declared after it.
   */
  @NonNull
  public final LinearLayout selectionBar;
  @NonNull
  public final TextView selectAllButton;
  @NonNull
  public final TextView deleteButton;
  @NonNull
  public final TextView cancelButton;
  @NonNull
  public final TextView newMessagesToast;

  protected MessageFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView avatar, LinearLayout container, RelativeLayout headerLayout,
      RecyclerView messageList, TextView tvEmptyText, SwipeRefreshLayout refreshLayout,
      TextView titleText, TextView bodyText, LinearLayout selectionBar, TextView selectAllButton,
      TextView deleteButton, TextView cancelButton, TextView newMessagesToast) {
    // The assignment order differs from the parameter order. Each final field is set exactly once
    // from its same-named parameter, so the order has no effect.
    super(_bindingComponent, _root, _localFieldCount);
    this.selectionBar = selectionBar;
    this.selectAllButton = selectAllButton;
    this.deleteButton = deleteButton;
    this.cancelButton = cancelButton;
    this.newMessagesToast = newMessagesToast;
    this.avatar = avatar;
    this.container = container;
    this.headerLayout = headerLayout;
    this.messageList = messageList;
    this.tvEmptyText = tvEmptyText;
    this.refreshLayout = refreshLayout;
    this.titleText = titleText;
    this.bodyText = bodyText;
  }

  @NonNull
  public static MessageFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component, which DataBindingUtil returns as null unless one was
    // set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MessageFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passes root and attachToRoot straight to the inflater, so a non-null root supplies layout
    // params even when the view is not attached.
    return ViewDataBinding.<MessageFragmentBinding>inflateInternal(inflater, R.layout.fragment_message, root, attachToRoot, component);
  }
}
