/*
 * Holds final references to a Material RangeSlider and three TextViews for its minimum, maximum
 * and current value labels. The protected constructor sets them. There is no inflate method, so a
 * concrete subclass supplies the views.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.slider.RangeSlider;

public abstract class RangeSliderBinding extends ViewDataBinding {
  @NonNull
  public final RangeSlider rangeSlider;

  @NonNull
  public final TextView minText;

  @NonNull
  public final TextView maxText;

  @NonNull
  public final TextView valueText;

  protected RangeSliderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RangeSlider rangeSlider, TextView minText, TextView maxText, TextView valueText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rangeSlider = rangeSlider;
    this.minText = minText;
    this.maxText = maxText;
    this.valueText = valueText;
  }
}
