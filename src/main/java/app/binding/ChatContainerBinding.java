/*
 * Abstract base for layout activity_chat. It exposes the included app bar's binding and the
 * FrameLayout whose id is chat_container. The static methods inflate or bind through
 * DataBindingUtil, and the implementation registered for the layout fills both fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import appbar.AppBarBinding;
import com.teldetro.mobile.iv.recipient.R;

/**
 * Binding of layout activity_chat, with the views and variables its callers use.
 */
public abstract class ChatContainerBinding extends ViewDataBinding {
  @NonNull
  public final AppBarBinding appBar;

  @NonNull
  public final FrameLayout chatContainer;

  /**
   * The app bar comes first and the container second, matching the order in which
   * ChatContainerBindingImpl passes its mapped bindings 1 and 2.
   */
  protected ChatContainerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarBinding appBar,
      FrameLayout chatContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.chatContainer = chatContainer;
  }

  @NonNull
  public static ChatContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot false the view is returned unattached, and root only supplies layout
    // parameters.
    return DataBindingUtil.inflate(inflater, R.layout.activity_chat, root, attachToRoot);
  }

  @NonNull
  public static ChatContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.activity_chat, null, false);
  }

  /**
   * Binds an existing activity_chat view rather than inflating a new one.
   */
  public static ChatContainerBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
