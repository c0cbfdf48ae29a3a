/*
 * Holds the five views of a contact row, an avatar, two relative layouts and two text views, as
 * public final fields that callers use directly. Subclasses pass the views positionally: the
 * constructor hands the first three arguments to ViewDataBinding and stores the rest.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class ContactItemBinding extends ViewDataBinding {
  @NonNull
  public final CircleImageView avatar;

  @NonNull
  public final RelativeLayout itemContainer;

  @NonNull
  public final RelativeLayout badgeContainer;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView detailText;

  /**
   * The layouts and the text views each come as a same-typed pair, so swapping two of them still
   * compiles but binds the wrong view.
   */
  protected ContactItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircleImageView avatar, RelativeLayout itemContainer, RelativeLayout badgeContainer,
      TextView nameText, TextView detailText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.itemContainer = itemContainer;
    this.badgeContainer = badgeContainer;
    this.nameText = nameText;
    this.detailText = detailText;
  }
}
