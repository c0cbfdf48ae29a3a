/*
 * Typed view holder for a message list row, shared by two layouts with different view sets. One
 * constructor receives every view. The other takes only the views both layouts have and sets the
 * rest to null, which is why those fields are @Nullable and must be checked before use. The static
 * inflate factories always use message_item, while bind attaches to whatever binding layout the
 * given view was inflated from.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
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
import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binding base of the message rows: message_item (MessageItemBinding3, all views) and
 * item_exposure_event (MessageItemBinding2, a subset; the views it lacks stay null).
 */
public abstract class AbstractMessageItemBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox cbDelete;

  @NonNull
  public final CardView cardView;

  @Nullable
  public final ImageView imgAlert;

  @Nullable
  public final ImageView imgCategory;

  @Nullable
  public final ImageView imgKeyword;

  @Nullable
  public final ImageView imgPriority;

  @Nullable
  public final ImageView imgSend;

  @Nullable
  public final ImageView imgShare;

  /**
   * CircleImageView draws the avatar clipped to a circle.
   */
  @NonNull
  public final CircleImageView ivAvatar;

  @Nullable
  public final ImageView ivAvatarRedDot;

  @Nullable
  public final ImageView ivMessageAudio;

  @NonNull
  public final RelativeLayout layAvatar;

  @NonNull
  public final RelativeLayout layOrgAccount;

  @Nullable
  public final RelativeLayout layoutMessageAudio;

  @NonNull
  public final LinearLayout rlLeft;

  @Nullable
  public final RecyclerView rvImages;

  @NonNull
  public final TextView tvAccountName;

  @NonNull
  public final TextView tvAvatar;

  @Nullable
  public final TextView tvItaLink;

  @Nullable
  public final TextView tvMessageAudio;

  @NonNull
  public final TextView tvMessageBody;

  @NonNull
  public final TextView tvMessageTitle;

  @NonNull
  public final TextView tvOrgName;

  @NonNull
  public final TextView tvTime;

  /**
   * Full constructor: all twenty-four views are passed in and stored exactly as given.
   */
  protected AbstractMessageItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox cbDelete,
      CardView cardView,
      ImageView imgAlert,
      ImageView imgCategory,
      ImageView imgKeyword,
      ImageView imgPriority,
      ImageView imgSend,
      ImageView imgShare,
      CircleImageView ivAvatar,
      ImageView ivAvatarRedDot,
      ImageView ivMessageAudio,
      RelativeLayout layAvatar,
      RelativeLayout layOrgAccount,
      RelativeLayout layoutMessageAudio,
      LinearLayout rlLeft,
      RecyclerView rvImages,
      TextView tvAccountName,
      TextView tvAvatar,
      TextView tvItaLink,
      TextView tvMessageAudio,
      TextView tvMessageBody,
      TextView tvMessageTitle,
      TextView tvOrgName,
      TextView tvTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbDelete = cbDelete;
    this.cardView = cardView;
    this.imgAlert = imgAlert;
    this.imgCategory = imgCategory;
    this.imgKeyword = imgKeyword;
    this.imgPriority = imgPriority;
    this.imgSend = imgSend;
    this.imgShare = imgShare;
    this.ivAvatar = ivAvatar;
    this.ivAvatarRedDot = ivAvatarRedDot;
    this.ivMessageAudio = ivMessageAudio;
    this.layAvatar = layAvatar;
    this.layOrgAccount = layOrgAccount;
    this.layoutMessageAudio = layoutMessageAudio;
    this.rlLeft = rlLeft;
    this.rvImages = rvImages;
    this.tvAccountName = tvAccountName;
    this.tvAvatar = tvAvatar;
    this.tvItaLink = tvItaLink;
    this.tvMessageAudio = tvMessageAudio;
    this.tvMessageBody = tvMessageBody;
    this.tvMessageTitle = tvMessageTitle;
    this.tvOrgName = tvOrgName;
    this.tvTime = tvTime;
  }

  /**
   * Reduced constructor: takes the twelve views common to both layouts, and sets the other twelve
   * to null explicitly, since each final field must be assigned once in every constructor.
   */
  protected AbstractMessageItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox cbDelete,
      CardView cardView,
      CircleImageView ivAvatar,
      RelativeLayout layAvatar,
      RelativeLayout layOrgAccount,
      LinearLayout rlLeft,
      TextView tvAccountName,
      TextView tvAvatar,
      TextView tvMessageBody,
      TextView tvMessageTitle,
      TextView tvOrgName,
      TextView tvTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbDelete = cbDelete;
    this.cardView = cardView;
    // Views absent from this layout: reading, for example, imgAlert here gives null rather than a
    // hidden view.
    this.imgAlert = null;
    this.imgCategory = null;
    this.imgKeyword = null;
    this.imgPriority = null;
    this.imgSend = null;
    this.imgShare = null;
    this.ivAvatar = ivAvatar;
    this.ivAvatarRedDot = null;
    this.ivMessageAudio = null;
    this.layAvatar = layAvatar;
    this.layOrgAccount = layOrgAccount;
    this.layoutMessageAudio = null;
    this.rlLeft = rlLeft;
    this.rvImages = null;
    this.tvAccountName = tvAccountName;
    this.tvAvatar = tvAvatar;
    this.tvItaLink = null;
    this.tvMessageAudio = null;
    this.tvMessageBody = tvMessageBody;
    this.tvMessageTitle = tvMessageTitle;
    this.tvOrgName = tvOrgName;
    this.tvTime = tvTime;
  }

  @NonNull
  public static AbstractMessageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Always the full message_item layout, so a binding from these factories has every view set.
    return DataBindingUtil.inflate(inflater, R.layout.message_item, root, attachToRoot);
  }

  @NonNull
  public static AbstractMessageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.message_item, null, false);
  }

  public static AbstractMessageItemBinding bind(@NonNull View view) {
    // Returns the binding already attached to view or creates one; which constructor filled it
    // decides which @Nullable views are null.
    return DataBindingUtil.bind(view);
  }
}
