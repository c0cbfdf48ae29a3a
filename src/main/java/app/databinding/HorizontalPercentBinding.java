/*
 * Abstract binding that exposes a HorizontalPercentView and a TextView from one layout. It
 * declares no inflate helpers, and both final fields are set once by the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.teldetro.mobile.iv.recipient.view.HorizontalPercentView;

public abstract class HorizontalPercentBinding extends ViewDataBinding {
  @NonNull
  public final HorizontalPercentView horizontalPercent;

  @NonNull
  public final TextView percentageText;

  protected HorizontalPercentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HorizontalPercentView horizontalPercent, TextView percentageText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.horizontalPercent = horizontalPercent;
    this.percentageText = percentageText;
  }
}
