/*
 * Holds typed references to the views of the activity_sso_key_phrase layout: an included app bar,
 * an icon, a label, a text input, two row layouts, an end icon and a root RelativeLayout. It
 * inflates that layout through the data binding library.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.teldetro.mobile.iv.recipient.R;

import appbar.AppBarBinding;

public abstract class SsoKeyPhraseActivityBinding extends ViewDataBinding {
  @NonNull
  public final AppBarBinding appBar;

  @NonNull
  public final ImageView iconEnd;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final EditText inputField;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final LinearLayout rowOne;

  @NonNull
  public final LinearLayout rowTwo;

  /**
   * Views arrive in the order app bar, icon, label, input, first row, end icon, second row, root.
   * Fields are assigned one to one, so subclasses must keep this order.
   */
  protected SsoKeyPhraseActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarBinding appBar, ImageView iconView, TextView labelText, EditText inputField,
      LinearLayout rowOne, ImageView iconEnd, LinearLayout rowTwo, RelativeLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.iconView = iconView;
    this.labelText = labelText;
    this.inputField = inputField;
    this.rowOne = rowOne;
    this.iconEnd = iconEnd;
    this.rowTwo = rowTwo;
    this.rootLayout = rootLayout;
  }

  @NonNull
  public static SsoKeyPhraseActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplies the library's default binding component.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SsoKeyPhraseActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object bindingComponent) {
    // The library builds the concrete subclass for this layout and fills every field before
    // returning.
    return ViewDataBinding.<SsoKeyPhraseActivityBinding>inflateInternal(inflater, R.layout.activity_sso_key_phrase, parent, attachToParent, bindingComponent);
  }
}
