/*
 * Gives typed access to the views of one keyword message list item: a card, a row of status and
 * action icons, an audio row, an image strip and the message texts. A concrete subclass locates
 * the views and hands them to the protected constructor, which keeps each one in a public final
 * field. The inflate and bind methods go through DataBindingUtil with the layout id, so the object
 * they return is that subclass.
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
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.teldetro.mobile.iv.recipient.R;

/**
 * Binding base of layout keyword_message_item; the views are the ones MessageItemBinding4 passes to this constructor.
 */
public abstract class MessageItemBaseBinding extends ViewDataBinding {

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView imgAlert;

  @NonNull
  public final ImageView imgCategory;

  @NonNull
  public final ImageView imgKeyword;

  @NonNull
  public final ImageView imgPriority;

  @NonNull
  public final ImageView imgSend;

  @NonNull
  public final ImageView imgShare;

  @NonNull
  public final ImageView ivAvatarRedDot;

  @NonNull
  public final ImageView ivMessageAudio;

  @NonNull
  public final RelativeLayout layoutMessageAudio;

  @NonNull
  public final LinearLayout rlLeft;

  @NonNull
  public final RecyclerView rvImages;

  @NonNull
  public final TextView tvItaLink;

  @NonNull
  public final TextView tvMessageAudio;

  @NonNull
  public final TextView tvMessageBody;

  @NonNull
  public final TextView tvMessageTitle;

  @NonNull
  public final TextView tvTime;

  /**
   * Seventeen views follow, matched by position. The eight ImageViews from imgAlert to
   * ivMessageAudio and the five trailing TextViews share types, so a misordered call compiles but
   * binds the wrong views.
   */
  protected MessageItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardView,
      ImageView imgAlert,
      ImageView imgCategory,
      ImageView imgKeyword,
      ImageView imgPriority,
      ImageView imgSend,
      ImageView imgShare,
      ImageView ivAvatarRedDot,
      ImageView ivMessageAudio,
      RelativeLayout layoutMessageAudio,
      LinearLayout rlLeft,
      RecyclerView rvImages,
      TextView tvItaLink,
      TextView tvMessageAudio,
      TextView tvMessageBody,
      TextView tvMessageTitle,
      TextView tvTime) {
    // The base constructor must run first. The count passed through sizes the observable local
    // fields the subclass will watch.
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.imgAlert = imgAlert;
    this.imgCategory = imgCategory;
    this.imgKeyword = imgKeyword;
    this.imgPriority = imgPriority;
    this.imgSend = imgSend;
    this.imgShare = imgShare;
    this.ivAvatarRedDot = ivAvatarRedDot;
    this.ivMessageAudio = ivMessageAudio;
    this.layoutMessageAudio = layoutMessageAudio;
    this.rlLeft = rlLeft;
    this.rvImages = rvImages;
    this.tvItaLink = tvItaLink;
    this.tvMessageAudio = tvMessageAudio;
    this.tvMessageBody = tvMessageBody;
    this.tvMessageTitle = tvMessageTitle;
    this.tvTime = tvTime;
  }

  /**
   * For a list adapter, pass the parent and false. The item then gets layout parameters resolved
   * against the parent, but the list itself adds the view.
   */
  @NonNull
  public static MessageItemBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.keyword_message_item, root, attachToRoot);
  }

  @NonNull
  public static MessageItemBaseBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the item's root layout attributes are ignored, which can change how the
    // row is sized inside a list.
    return DataBindingUtil.inflate(inflater, R.layout.keyword_message_item, null, false);
  }

  /**
   * Use this in a view holder when the view was inflated elsewhere. It returns the binding already
   * stored on the view if there is one.
   */
  public static MessageItemBaseBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
