/*
 * Holds five views of a group-name form as public final fields: title, description, text input,
 * error label and counter label. A subclass locates the views and passes them to the constructor,
 * and this class adds no variables or inflate helpers.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ChatGroupNameBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleLabel;

  @NonNull
  public final TextView descriptionLabel;

  @NonNull
  public final EditText nameInput;

  @NonNull
  public final TextView errorLabel;

  @NonNull
  public final TextView counterLabel;

  protected ChatGroupNameBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleLabel, TextView descriptionLabel, EditText nameInput, TextView errorLabel,
      TextView counterLabel) {
    // _localFieldCount goes to ViewDataBinding unchanged, and each view is then stored exactly as
    // given.
    super(_bindingComponent, _root, _localFieldCount);
    this.titleLabel = titleLabel;
    this.descriptionLabel = descriptionLabel;
    this.nameInput = nameInput;
    this.errorLabel = errorLabel;
    this.counterLabel = counterLabel;
  }
}
