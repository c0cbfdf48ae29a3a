/*
 * Holds the views of a subscribe form: a submit Button, a key phrase EditText, a LinearLayout
 * container and TextViews for title, subtitle and error. It also keeps a bindable view model field
 * that concrete subclasses set through the abstract setViewModel and that callers read back with
 * getViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.teldetro.mobile.iv.recipient.ui.nixle.NixleSubscribeViewModel;

public abstract class NixleBinding extends ViewDataBinding {
  @NonNull
  public final Button submitButton;

  @NonNull
  public final EditText keyPhraseEdit;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView errorText;

  /**
   * Left null until a subclass stores a value in setViewModel; getViewModel returns it as is.
   */
  @Bindable
  protected NixleSubscribeViewModel viewModel;

  protected NixleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button submitButton, EditText keyPhraseEdit, LinearLayout container,
      TextView titleText, TextView subtitleText, TextView errorText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.submitButton = submitButton;
    this.keyPhraseEdit = keyPhraseEdit;
    this.container = container;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.errorText = errorText;
  }

  /**
   * The subclass defines how storing the view model triggers a rebind of the form.
   */
  public abstract void setViewModel(@Nullable NixleSubscribeViewModel viewModel);

  @Nullable
  public NixleSubscribeViewModel getViewModel() {
    return viewModel;
  }
}
