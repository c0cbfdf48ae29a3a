/*
 * Declares the views and the ChatDetailsViewModel variable for the chat-details layout, and
 * inflates that layout. Callers use inflate, which goes through ViewDataBinding.inflateInternal
 * and returns the binding mapped to fragment_chat_details. That subclass supplies the views to the
 * constructor and implements setViewModel. getViewModel only reads mViewModel, so it returns null
 * until setViewModel has run.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import appbar.AppBarBinding;
import app.ixvavik.ChatDetailsViewModel;
import app.res.LayoutIds;

public abstract class FragmentChatDetailsBinding extends ViewDataBinding {
  @NonNull
  public final TextView addContacts;

  /**
   * appBar is the binding of an included layout rather than a plain view, and it is nested inside
   * this binding.
   */
  @NonNull
  public final AppBarBinding appBar;

  @NonNull
  public final EditText groupName;

  @NonNull
  public final RecyclerView contactsRecycler;

  @NonNull
  public final TextView errorMessage;

  @NonNull
  public final TextView groupNameLabel;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final Switch muteSwitch;

  @NonNull
  public final TextView participantsLabel;

  @NonNull
  public final TextView settingsLabel;

  @Bindable
  protected ChatDetailsViewModel mViewModel;

  protected FragmentChatDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
       TextView addContacts, AppBarBinding appBar, EditText groupName, RecyclerView contactsRecycler,
       TextView errorMessage, TextView groupNameLabel, Button saveButton, Switch muteSwitch,
       TextView participantsLabel, TextView settingsLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addContacts = addContacts;
    this.appBar = appBar;
    this.groupName = groupName;
    this.contactsRecycler = contactsRecycler;
    this.errorMessage = errorMessage;
    this.groupNameLabel = groupNameLabel;
    this.saveButton = saveButton;
    this.muteSwitch = muteSwitch;
    this.participantsLabel = participantsLabel;
    this.settingsLabel = settingsLabel;
  }

  public abstract void setViewModel(@Nullable ChatDetailsViewModel viewModel);

  @Nullable
  public ChatDetailsViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentChatDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes the default DataBindingComponent held by DataBindingUtil, which is null unless one
    // was set.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentChatDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the caller must attach the root view
    // itself. The cast holds because inflateInternal returns the binding mapped to
    // fragment_chat_details.
    return (FragmentChatDetailsBinding)ViewDataBinding.inflateInternal(inflater, LayoutIds.fragment_chat_details, null, false, component);
  }
}
