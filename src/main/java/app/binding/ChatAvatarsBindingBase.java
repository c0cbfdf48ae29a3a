/*
 * Abstract binding for layout item_chat_main. It holds typed references to four avatar text views,
 * two placeholder avatar views, the avatar rows and list, the chat text and list views, and the
 * root RelativeLayout, plus a ChatItemPresenter variable. A concrete subclass supplies the views
 * through the constructor and implements setViewModel. getViewModel returns whatever is in
 * mViewModel, which is null until a presenter has been set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.ixvavik.ChatItemPresenter;
import com.teldetro.mobile.iv.recipient.R;

/**
 * Binding base of layout item_chat_main; the views are the ones ChatAvatarsBinding passes to this constructor.
 */
public abstract class ChatAvatarsBindingBase extends ViewDataBinding {

  @NonNull
  public final TextView avatar1;

  @NonNull
  public final TextView avatar2;

  @NonNull
  public final TextView avatar3;

  @NonNull
  public final TextView avatar4;

  @NonNull
  public final LinearLayout avatarList;

  @NonNull
  public final LinearLayout avatarRow1;

  @NonNull
  public final LinearLayout avatarRow2;

  @NonNull
  public final TextView chatText;

  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final TextView chatList;

  @NonNull
  public final TextView missingAvatar1;

  @NonNull
  public final TextView missingAvatar2;

  @Bindable
  protected ChatItemPresenter mViewModel;

  /**
   * The views are positional, and most of them share the type TextView or LinearLayout. A subclass
   * that passes them in a different order still compiles, but fills the wrong fields.
   */
  protected ChatAvatarsBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      TextView avatar1,
      TextView avatar2,
      TextView avatar3,
      TextView avatar4,
      LinearLayout avatarList,
      LinearLayout avatarRow1,
      LinearLayout avatarRow2,
      TextView chatText,
      RelativeLayout root,
      TextView chatList,
      TextView missingAvatar1,
      TextView missingAvatar2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar1 = avatar1;
    this.avatar2 = avatar2;
    this.avatar3 = avatar3;
    this.avatar4 = avatar4;
    this.avatarList = avatarList;
    this.avatarRow1 = avatarRow1;
    this.avatarRow2 = avatarRow2;
    this.chatText = chatText;
    this.root = root;
    this.chatList = chatList;
    this.missingAvatar1 = missingAvatar1;
    this.missingAvatar2 = missingAvatar2;
  }

  /**
   * The only way to set the presenter from outside; the getter below just reads the protected
   * field.
   */
  public abstract void setViewModel(@Nullable ChatItemPresenter viewModel);

  @Nullable
  public ChatItemPresenter getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ChatAvatarsBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Inflates item_chat_main through DataBindingUtil, which returns the implementation class
    // mapped to that layout.
    return DataBindingUtil.inflate(inflater, R.layout.item_chat_main, root, attachToRoot);
  }

  @NonNull
  public static ChatAvatarsBindingBase inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.item_chat_main, null, false);
  }

  /**
   * Binds an already inflated item_chat_main view instead of inflating a new one.
   */
  public static ChatAvatarsBindingBase bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
