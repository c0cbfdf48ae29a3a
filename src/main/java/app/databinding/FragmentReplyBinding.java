/*
 * Exposes the views of layout fragment_reply, among them an included app bar binding, several
 * ImageViews and the message EditText. It also keeps a ReplyViewModel for a concrete subclass to
 * bind. setViewModel is abstract, so storing the model is the subclass's job, and getViewModel
 * reads the field back. Instances come from the inflate methods or bind, all going through
 * DataBindingUtil with this layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.reply.ReplyViewModel;
import appbar.AppBarBinding;
import com.teldetro.mobile.iv.recipient.R;

/**
 * Binding of layout fragment_reply, with the views and variables its callers use.
 */
public abstract class FragmentReplyBinding extends ViewDataBinding {
  /**
   * This is a nested binding rather than a view, so the app bar's own views are reached through
   * its fields.
   */
  @NonNull
  public final AppBarBinding appBarBinding;

  @NonNull
  public final ImageView attachButton;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ImageView emojiButton;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final RelativeLayout inputLayout;

  @NonNull
  public final EditText messageEdit;

  @NonNull
  public final ImageView secondImage;

  /**
   * Null until the subclass stores a model; getViewModel returns whatever is here.
   */
  @Bindable
  protected ReplyViewModel mViewModel;

  protected FragmentReplyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarBinding appBarBinding,
      ImageView attachButton,
      LinearLayout contentLayout,
      ImageView emojiButton,
      ImageView firstImage,
      RelativeLayout inputLayout,
      EditText messageEdit,
      ImageView secondImage) {
    // _localFieldCount reserves listener slots in the base class; each argument is then stored
    // unchanged in the field of the same name.
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarBinding = appBarBinding;
    this.attachButton = attachButton;
    this.contentLayout = contentLayout;
    this.emojiButton = emojiButton;
    this.firstImage = firstImage;
    this.inputLayout = inputLayout;
    this.messageEdit = messageEdit;
    this.secondImage = secondImage;
  }

  public abstract void setViewModel(@Nullable ReplyViewModel viewModel);

  /**
   * Returns the last stored model or null, and triggers no rebind.
   */
  @Nullable
  public ReplyViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentReplyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // A non-null root supplies layout parameters; the view joins it only when attachToRoot is
    // true.
    return DataBindingUtil.inflate(inflater, R.layout.fragment_reply, root, attachToRoot);
  }

  @NonNull
  public static FragmentReplyBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the caller must add the returned root to a container
    // itself.
    return DataBindingUtil.inflate(inflater, R.layout.fragment_reply, null, false);
  }

  public static FragmentReplyBinding bind(@NonNull View view) {
    // Returns the existing binding on view or creates one; a view from a different layout makes
    // the cast to this type throw.
    return DataBindingUtil.bind(view);
  }
}
