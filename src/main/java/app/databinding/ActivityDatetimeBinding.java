/*
 * Gives typed access to the views of the activity_datetime layout: an included app bar binding,
 * date and time containers, and their text views. Subclasses pass the already found views into the
 * protected constructor. Each inflate call ends in the four-argument form, which hands the layout
 * id to the data binding library and gets back a concrete binding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.teldetro.mobile.iv.recipient.R;
import appbar.AppBarBinding;

public abstract class ActivityDatetimeBinding extends ViewDataBinding {
  @NonNull
  public final AppBarBinding appBar;

  @NonNull
  public final LinearLayout dateContainer;

  @NonNull
  public final LinearLayout timeContainer;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView timeText;

  protected ActivityDatetimeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarBinding appBar, LinearLayout dateContainer, LinearLayout timeContainer,
      TextView dateText, TextView timeText) {
    // The base class needs the count of observable local fields the concrete subclass will track.
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.dateContainer = dateContainer;
    this.timeContainer = timeContainer;
    this.dateText = dateText;
    this.timeText = timeText;
  }

  @NonNull
  public static ActivityDatetimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses whatever default component DataBindingUtil holds, which is null unless the app
    // installed one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDatetimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // As with LayoutInflater, the inflated tree is added to root only when attachToRoot is true
    // and root is not null.
    return ViewDataBinding.<ActivityDatetimeBinding>inflateInternal(inflater, R.layout.activity_datetime, root, attachToRoot, component);
  }
}
