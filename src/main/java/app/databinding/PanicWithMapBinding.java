/*
 * Declares thirteen view references for the fragment_panic_with_map layout. They are four
 * TextViews, six LinearLayouts, two CircularProgressBar widgets and one RelativeLayout map
 * container. The constructor only stores what a subclass passes in. Both inflate overloads reach
 * one library call, which inflates the layout with no parent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.teldetro.mobile.iv.recipient.R;
import com.teldetro.mobile.widget.CircularProgressBar;

public abstract class PanicWithMapBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleText;

  @NonNull
  public final LinearLayout firstRow;

  @NonNull
  public final LinearLayout secondRow;

  @NonNull
  public final CircularProgressBar progressOne;

  @NonNull
  public final CircularProgressBar progressTwo;

  @NonNull
  public final LinearLayout panelOne;

  @NonNull
  public final LinearLayout panelTwo;

  @NonNull
  public final RelativeLayout mapContainer;

  @NonNull
  public final LinearLayout footerRow;

  @NonNull
  public final LinearLayout actionRow;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView countText;

  /**
   * Arguments are stored in the order given. Several share a type, so a subclass that swaps two
   * LinearLayouts or TextViews binds the wrong field and gets no error.
   */
  protected PanicWithMapBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText, LinearLayout firstRow, LinearLayout secondRow,
      CircularProgressBar progressOne, CircularProgressBar progressTwo, LinearLayout panelOne,
      LinearLayout panelTwo, RelativeLayout mapContainer, LinearLayout footerRow,
      LinearLayout actionRow, TextView statusText, TextView messageText, TextView countText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.firstRow = firstRow;
    this.secondRow = secondRow;
    this.progressOne = progressOne;
    this.progressTwo = progressTwo;
    this.panelOne = panelOne;
    this.panelTwo = panelTwo;
    this.mapContainer = mapContainer;
    this.footerRow = footerRow;
    this.actionRow = actionRow;
    this.statusText = statusText;
    this.messageText = messageText;
    this.countText = countText;
  }

  @NonNull
  public static PanicWithMapBinding inflate(@NonNull LayoutInflater inflater) {
    // Supplies the library's default binding component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PanicWithMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses no parent and no attaching, so the returned root is in no view hierarchy until the
    // caller adds it.
    return ViewDataBinding.<PanicWithMapBinding>inflateInternal(inflater, R.layout.fragment_panic_with_map, null, false, component);
  }
}
