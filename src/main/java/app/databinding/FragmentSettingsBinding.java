/*
 * Holds typed references to the views of the fragment_settings layout (a container, nine row
 * layouts, a toggle switch and a title) and inflates that layout through the data binding library,
 * which creates the concrete subclass that passes these views in.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.teldetro.mobile.iv.recipient.R;

public abstract class FragmentSettingsBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final RelativeLayout rowEight;

  @NonNull
  public final RelativeLayout rowFive;

  @NonNull
  public final RelativeLayout rowFour;

  @NonNull
  public final RelativeLayout rowNine;

  @NonNull
  public final RelativeLayout rowOne;

  @NonNull
  public final RelativeLayout rowSeven;

  @NonNull
  public final RelativeLayout rowSix;

  @NonNull
  public final RelativeLayout rowThree;

  @NonNull
  public final RelativeLayout rowTwo;

  @NonNull
  public final Switch toggle;

  @NonNull
  public final TextView titleText;

  /**
   * Argument order differs from field declaration order: the switch comes first, then the
   * container, rows one to nine, and the title last. A subclass passing views positionally must
   * follow this list, or rows land in the wrong fields.
   */
  protected FragmentSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Switch toggle, LinearLayout container, RelativeLayout rowOne, RelativeLayout rowTwo,
      RelativeLayout rowThree, RelativeLayout rowFour, RelativeLayout rowFive,
      RelativeLayout rowSix, RelativeLayout rowSeven, RelativeLayout rowEight,
      RelativeLayout rowNine, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toggle = toggle;
    this.container = container;
    this.rowOne = rowOne;
    this.rowTwo = rowTwo;
    this.rowThree = rowThree;
    this.rowFour = rowFour;
    this.rowFive = rowFive;
    this.rowSix = rowSix;
    this.rowSeven = rowSeven;
    this.rowEight = rowEight;
    this.rowNine = rowNine;
    this.titleText = titleText;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplies the library's default binding component to the four-argument overload.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object bindingComponent) {
    // The layout resource fixed here decides which concrete binding the library builds, and the
    // declared type only promises these twelve views.
    return ViewDataBinding.<FragmentSettingsBinding>inflateInternal(inflater, R.layout.fragment_settings, parent, attachToParent, bindingComponent);
  }
}
