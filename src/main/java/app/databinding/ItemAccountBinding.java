/*
 * Exposes an ImageView, a LinearLayout and three TextViews of layout item_account as final fields
 * assigned once by a subclass constructor. The static factories create or attach the binding
 * through DataBindingUtil, and callers reach the views through these fields.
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
 * Binding of layout item_account, with the views and variables its callers use.
 */
public abstract class ItemAccountBinding extends ViewDataBinding {
  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView titleText;

  protected ItemAccountBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView avatarImage,
      LinearLayout contentLayout,
      TextView subtitleText,
      TextView timeText,
      TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarImage = avatarImage;
    this.contentLayout = contentLayout;
    this.subtitleText = subtitleText;
    this.timeText = timeText;
    this.titleText = titleText;
  }

  @NonNull
  public static ItemAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot true the new view is added to root. With false, root only supplies layout
    // parameters and the caller attaches the view later.
    return DataBindingUtil.inflate(inflater, R.layout.item_account, root, attachToRoot);
  }

  @NonNull
  public static ItemAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.item_account, null, false);
  }

  public static ItemAccountBinding bind(@NonNull View view) {
    // The result is cast to this type on return, so a view whose binding comes from another layout
    // throws ClassCastException here.
    return DataBindingUtil.bind(view);
  }
}
