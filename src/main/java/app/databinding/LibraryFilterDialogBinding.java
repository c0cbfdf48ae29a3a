/*
 * Exposes the views of the view_library_filter_dialog layout as public final fields: two
 * LinearLayout containers, a ScrollView and two text views. Callers get an instance through
 * inflate, which routes through the deprecated overload to ViewDataBinding.inflateInternal with
 * this layout's id. That call returns the concrete subclass, whose constructor fills the fields.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.teldetro.mobile.iv.recipient.R;

public abstract class LibraryFilterDialogBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout containerFilterType;

  @NonNull
  public final LinearLayout containerSortOrder;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView applyButtonText;

  /**
   * Fields are assigned in parameter order, so a subclass must pass the views in the same order as
   * they are declared here.
   */
  protected LibraryFilterDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout containerFilterType, LinearLayout containerSortOrder, ScrollView scrollView,
      TextView titleText, TextView applyButtonText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.containerFilterType = containerFilterType;
    this.containerSortOrder = containerSortOrder;
    this.scrollView = scrollView;
    this.titleText = titleText;
    this.applyButtonText = applyButtonText;
  }

  @NonNull
  public static LibraryFilterDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default DataBindingComponent, which may be null when none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LibraryFilterDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LibraryFilterDialogBinding>inflateInternal(inflater, R.layout.view_library_filter_dialog, root, attachToRoot, component);
  }
}
