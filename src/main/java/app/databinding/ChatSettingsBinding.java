/*
 * Holds the views of layout activity_chat_settings, including the included app bar as its own
 * binding, and a bindable ChatContactsViewModel slot that subclasses fill through setViewModel.
 * The static inflate and bind methods obtain the concrete binding from DataBindingUtil, which
 * chooses the subclass by layout id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.chat.contacts.ChatContactsViewModel;
import appbar.AppBarBinding;
import com.teldetro.mobile.iv.recipient.R;

/**
 * Binding base of layout activity_chat_settings; the views are the ones AwayMessageBinding passes to this constructor.
 */
public abstract class ChatSettingsBinding extends ViewDataBinding {

  @NonNull
  public final AppBarBinding appBar;

  @NonNull
  public final RelativeLayout awayMessageContainer;

  @NonNull
  public final TextView awayMessageCount;

  @NonNull
  public final TextView awayMessageLabel;

  @NonNull
  public final EditText inputText;

  @NonNull
  public final View awaySeparator;

  @NonNull
  public final Switch cbAwayEnabled;

  /**
   * The field starts null as a Java default. getViewModel returns whatever the subclass's
   * setViewModel last stored here.
   */
  @Bindable
  protected ChatContactsViewModel mViewModel;

  protected ChatSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarBinding appBar,
      RelativeLayout awayMessageContainer,
      TextView awayMessageCount,
      TextView awayMessageLabel,
      EditText inputText,
      View awaySeparator,
      Switch cbAwayEnabled) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.awayMessageContainer = awayMessageContainer;
    this.awayMessageCount = awayMessageCount;
    this.awayMessageLabel = awayMessageLabel;
    this.inputText = inputText;
    this.awaySeparator = awaySeparator;
    this.cbAwayEnabled = cbAwayEnabled;
  }

  public abstract void setViewModel(@Nullable ChatContactsViewModel viewModel);

  @Nullable
  public ChatContactsViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ChatSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The return type is inferred, so a layout whose generated binding is not a
    // ChatSettingsBinding fails with ClassCastException.
    return DataBindingUtil.inflate(inflater, R.layout.activity_chat_settings, root, attachToRoot);
  }

  @NonNull
  public static ChatSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false mean the root is not attached and gets no parent layout parameters.
    return DataBindingUtil.inflate(inflater, R.layout.activity_chat_settings, null, false);
  }

  public static ChatSettingsBinding bind(@NonNull View view) {
    // This may return an existing binding already tied to the view. Unlike inflate, it carries no
    // @NonNull.
    return DataBindingUtil.bind(view);
  }
}
