/*
 * Abstract view binding for the set-code fragment layout. It holds final references to its
 * buttons, digit rows, back icon, texts and the included code-input binding. Instances are created
 * through inflate, which hands off to ViewDataBinding.inflateInternal. A generated subclass then
 * fills these fields through the protected constructor.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.teldetro.mobile.iv.recipient.R;

public abstract class GarteRoSetCodeFragmentBinding extends ViewDataBinding {

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button resetButton;

  @NonNull
  public final LinearLayout digitRow1;

  @NonNull
  public final LinearLayout digitRow2;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final LinearLayout codeRow;

  @NonNull
  public final LinearLayout keypadLayout;

  /**
   * Binding of an included layout rather than a plain view, so the code input's own views are
   * reached through this object.
   */
  @NonNull
  public final CodeInputBinding codeView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView hintText;

  /**
   * Each field is assigned once from its same-named parameter; the superclass keeps the binding
   * component, the root and the count of observable slots.
   */
  protected GarteRoSetCodeFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button confirmButton, Button cancelButton, Button resetButton,
      LinearLayout digitRow1, LinearLayout digitRow2, ImageView backIcon, LinearLayout codeRow,
      LinearLayout keypadLayout, CodeInputBinding codeView, TextView titleText, TextView hintText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.confirmButton = confirmButton;
    this.cancelButton = cancelButton;
    this.resetButton = resetButton;
    this.digitRow1 = digitRow1;
    this.digitRow2 = digitRow2;
    this.backIcon = backIcon;
    this.codeRow = codeRow;
    this.keypadLayout = keypadLayout;
    this.codeView = codeView;
    this.titleText = titleText;
    this.hintText = hintText;
  }

  @NonNull
  public static GarteRoSetCodeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the app-wide default binding component, which DataBindingUtil returns as null unless
    // one was registered.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GarteRoSetCodeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the returned root is detached and gets no
    // layout params from a container; the caller must add it to a hierarchy.
    return ViewDataBinding.<GarteRoSetCodeFragmentBinding>inflateInternal(inflater, R.layout.fragment_safe_corridor_set_code, null, false, component);
  }
}
