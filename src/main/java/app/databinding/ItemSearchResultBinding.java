/*
 * Exposes seven views of layout banner_exposure_event as final fields assigned once by a subclass
 * constructor, among them a CardView, a CircleImageView and two ImageView-based avatars or icons.
 * The static factories delegate to DataBindingUtil.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.teldetro.mobile.iv.recipient.R;
import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binding base of layout banner_exposure_event; the views are the ones AvatarCardBindingImpl passes to this constructor.
 */
public abstract class ItemSearchResultBinding extends ViewDataBinding {

  @NonNull
  public final RelativeLayout avatarContainer;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final CardView card;

  @NonNull
  public final CircleImageView ivAvatar;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvAvatar;

  protected ItemSearchResultBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout avatarContainer,
      ImageView close,
      TextView tvName,
      CardView card,
      CircleImageView ivAvatar,
      TextView tvDescription,
      TextView tvAvatar) {
    // The base class is initialised before any field is set. The seven view arguments are then
    // stored unchanged, in the order the subclass passes them.
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarContainer = avatarContainer;
    this.close = close;
    this.tvName = tvName;
    this.card = card;
    this.ivAvatar = ivAvatar;
    this.tvDescription = tvDescription;
    this.tvAvatar = tvAvatar;
  }

  @NonNull
  public static ItemSearchResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // DataBindingUtil returns the binding class registered for banner_exposure_event. The implicit
    // cast on return needs that class to extend this type, or a ClassCastException follows.
    return DataBindingUtil.inflate(inflater, R.layout.banner_exposure_event, root, attachToRoot);
  }

  @NonNull
  public static ItemSearchResultBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.banner_exposure_event, null, false);
  }

  public static ItemSearchResultBinding bind(@NonNull View view) {
    // Works on an already inflated view; a view from another layout fails the same cast.
    return DataBindingUtil.bind(view);
  }
}
