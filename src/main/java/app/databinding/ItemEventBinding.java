/*
 * Gives typed access to eleven views of layout item_event and holds an EventItemViewModel
 * variable. A subclass constructor supplies the views and the static factories create instances
 * through DataBindingUtil. A caller passes the model to setEvent, and the subclass implementation
 * decides what reaches mEvent and the views; getEvent reads that field back.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.crisis.EventItemViewModel;
import com.teldetro.mobile.iv.recipient.R;
import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binding base of layout item_event; the views are the ones EventItemBinding passes to this constructor.
 */
public abstract class ItemEventBinding extends ViewDataBinding {

  @NonNull
  public final ConstraintLayout clEventItem;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final CircleImageView ivLogo;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final TextView locationText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView tvLogo;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView timeText;

  @Bindable
  protected EventItemViewModel mEvent;

  protected ItemEventBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clEventItem,
      CardView cardView,
      CircleImageView ivLogo,
      ImageView iconImage,
      TextView actionText,
      TextView detailText,
      TextView locationText,
      TextView subtitleText,
      TextView tvLogo,
      TextView titleText,
      TextView timeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clEventItem = clEventItem;
    this.cardView = cardView;
    this.ivLogo = ivLogo;
    this.iconImage = iconImage;
    this.actionText = actionText;
    this.detailText = detailText;
    this.locationText = locationText;
    this.subtitleText = subtitleText;
    this.tvLogo = tvLogo;
    this.titleText = titleText;
    this.timeText = timeText;
  }

  /**
   * Left abstract because the base class neither stores the model nor refreshes any view, so both
   * depend on the subclass.
   */
  public abstract void setEvent(@Nullable EventItemViewModel event);

  @Nullable
  public EventItemViewModel getEvent() {
    // Returns null before any model has been stored.
    return mEvent;
  }

  @NonNull
  public static ItemEventBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.item_event, root, attachToRoot);
  }

  @NonNull
  public static ItemEventBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the caller must add the returned root view itself.
    return DataBindingUtil.inflate(inflater, R.layout.item_event, null, false);
  }

  public static ItemEventBinding bind(@NonNull View view) {
    // The implicit cast on return means a view inflated from a different binding layout fails with
    // ClassCastException.
    return DataBindingUtil.bind(view);
  }
}
