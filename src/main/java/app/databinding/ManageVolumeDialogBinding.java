/*
 * Abstract binding for the manage_volume_dialog layout, holding cancel and confirm buttons, a
 * SeekBar and a title TextView. Callers use the one-argument inflate, which fetches the default
 * component. inflateInternal then inflates the layout with no parent and returns the binding for
 * it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.teldetro.mobile.iv.recipient.R;

public abstract class ManageVolumeDialogBinding extends ViewDataBinding {
  @NonNull
  public final Button cancel;

  @NonNull
  public final Button confirm;

  @NonNull
  public final SeekBar seekbarId;

  @NonNull
  public final TextView title;

  protected ManageVolumeDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button cancel, Button confirm, SeekBar seekbarId, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancel = cancel;
    this.confirm = confirm;
    this.seekbarId = seekbarId;
    this.title = title;
  }

  @NonNull
  public static ManageVolumeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ManageVolumeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attachment: the caller must place the returned root, for example as a
    // dialog's content view.
    return ViewDataBinding.<ManageVolumeDialogBinding>inflateInternal(inflater, R.layout.manage_volume_dialog, null, false, component);
  }
}
