/*
 * Holds the buttons, the name and phone inputs and the title of the keyword contact-info dialog.
 * It is created through inflate, which inflates the layout without a parent, so the caller decides
 * where the root view goes.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.teldetro.mobile.iv.recipient.R;

/**
 * Dialog no keywords para digitar as informações de contato.
 */
public abstract class KeywordContactInfoDialogBinding extends ViewDataBinding {

	/**
	 * Botão de confirmar
	 */
	@NonNull
    public final Button confirmButton;
    /**
	 * edittext para o nome
	 */
	@NonNull
    public final EditText nameInput;
	/**
	 * edittext do telefone
	 */
	@NonNull
    public final EditText phoneInput;
	/**
	 * Botão de cancelar
	 */
	@NonNull
    public final Button cancelButton;
	/**
	 * TextView do Dialog de input de contato
	 */
	@NonNull
    public final TextView titleText;

  /**
   * Called by the concrete binding that inflateInternal creates; each view arrives already looked
   * up from the inflated layout and is stored once.
   */
  protected KeywordContactInfoDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button confirmButton, EditText nameInput, EditText phoneInput,
      Button cancelButton, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.confirmButton = confirmButton;
    this.nameInput = nameInput;
    this.phoneInput = phoneInput;
    this.cancelButton = cancelButton;
    this.titleText = titleText;
  }

  @NonNull
  public static KeywordContactInfoDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the app-wide default binding component.
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static KeywordContactInfoDialogBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Parent is null and attachToRoot is false, so the root's layout params are not resolved
    // against any container; the caller must hand the root view to the dialog.
    return ViewDataBinding.<KeywordContactInfoDialogBinding>inflateInternal(inflater, R.layout.dialog_keyword_inputcontactinfo,
        null, false, component);
  }
}
