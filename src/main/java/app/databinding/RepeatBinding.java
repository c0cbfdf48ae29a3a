/*
 * Holds an abstract base binding for a repeat-settings layout. It keeps public final references to
 * an included app bar, a CheckBox, a GridView, an ImageView, four LinearLayouts, a ListView and
 * two TextViews. The static inflate methods produce an instance from R.layout.activity_repeat
 * through ViewDataBinding.inflateInternal. The three-argument form uses the default data binding
 * component, and the four-argument form takes an explicit one.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.teldetro.mobile.iv.recipient.R;
import appbar.AppBarBinding;

public abstract class RepeatBinding extends ViewDataBinding {
  @NonNull
  public final AppBarBinding appBar;

  @NonNull
  public final CheckBox dayCheckBox;

  @NonNull
  public final GridView daysGrid;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final LinearLayout leftPanel;

  @NonNull
  public final LinearLayout middlePanel;

  @NonNull
  public final LinearLayout rightPanel;

  @NonNull
  public final LinearLayout bottomPanel;

  @NonNull
  public final ListView repeatList;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView summaryText;

  protected RepeatBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarBinding appBar, CheckBox dayCheckBox, GridView daysGrid, ImageView badgeImage,
      LinearLayout leftPanel, LinearLayout middlePanel, LinearLayout rightPanel,
      LinearLayout bottomPanel, ListView repeatList, TextView titleText, TextView summaryText) {
    // The local field count goes to ViewDataBinding; the rest only stores the views in the order
    // given.
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.dayCheckBox = dayCheckBox;
    this.daysGrid = daysGrid;
    this.badgeImage = badgeImage;
    this.leftPanel = leftPanel;
    this.middlePanel = middlePanel;
    this.rightPanel = rightPanel;
    this.bottomPanel = bottomPanel;
    this.repeatList = repeatList;
    this.titleText = titleText;
    this.summaryText = summaryText;
  }

  @NonNull
  public static RepeatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the component from DataBindingUtil.getDefaultComponent, so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RepeatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates activity_repeat into root, attaching it only when attachToRoot is
    // true, and returns the binding created for that layout.
    return ViewDataBinding.<RepeatBinding>inflateInternal(inflater, R.layout.activity_repeat, root, attachToRoot, component);
  }
}
