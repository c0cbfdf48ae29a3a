package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Holds final references to the views of a feed row: a selection CheckBox, three ImageViews for
 * the avatar, status and badge, a LinearLayout item container inside a ConstraintLayout card, a
 * loading ProgressBar, and three TextViews for title, subtitle and time. It has no inflate method,
 * so a concrete subclass must supply the views through the protected constructor.
 */
public abstract class FeedItemBinding2 extends ViewDataBinding {
  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final ImageView badgeIcon;

  @NonNull
  public final LinearLayout itemLayout;

  @NonNull
  public final ConstraintLayout cardLayout;

  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView timeText;

  /**
   * Each field is assigned only here and is final, so a row's view references never change after
   * construction. localFieldCount goes unchanged to ViewDataBinding, which sizes its
   * observed-field slots from it.
   */
  protected FeedItemBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox checkBox, ImageView avatarImage,
      ImageView statusIcon, ImageView badgeIcon, LinearLayout itemLayout,
      ConstraintLayout cardLayout,
      ProgressBar loadingBar, TextView titleText, TextView subtitleText,
      TextView timeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkBox = checkBox;
    this.avatarImage = avatarImage;
    this.statusIcon = statusIcon;
    this.badgeIcon = badgeIcon;
    this.itemLayout = itemLayout;
    this.cardLayout = cardLayout;
    this.loadingBar = loadingBar;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.timeText = timeText;
  }
}
