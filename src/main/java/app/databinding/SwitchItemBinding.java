/*
 * Holds typed references to an included app bar, a switch and two texts, and stores a
 * FingerprintViewModel as its bindable item for a subclass to apply to these views.
 */
package app.databinding;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.passcode.FingerprintViewModel;
import appbar.AppBarBinding;

public abstract class SwitchItemBinding extends ViewDataBinding {
  @NonNull
  public final AppBarBinding appBar;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final Switch toggle;

  @NonNull
  public final TextView titleText;

  /**
   * Nothing here assigns this field, so it changes only through a subclass's setItem, and getItem
   * returns null until then.
   */
  @Bindable
  protected FingerprintViewModel item;

  protected SwitchItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarBinding appBar, Switch toggle, TextView titleText, TextView detailText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.toggle = toggle;
    this.titleText = titleText;
    this.detailText = detailText;
  }

  public abstract void setItem(@Nullable FingerprintViewModel item);

  @Nullable
  public FingerprintViewModel getItem() {
    return item;
  }
}
