/*
 * Abstract binding for the view_tracker_filter_dialog layout that only holds three view
 * references. A subclass finds the views and passes them to the constructor, which stores them
 * once in final fields. It declares no variables, and its static inflate and bind helpers go
 * through DataBindingUtil for this layout.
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

/**
 * Binding base of layout view_tracker_filter_dialog; the views are the ones AccountsBinding passes to this constructor.
 */
public abstract class TrackerFilterDialogBinding extends ViewDataBinding {

  @NonNull
  public final LinearLayout llAccounts;

  @NonNull
  public final ScrollView sLayoutContent;

  @NonNull
  public final TextView txtCancel;

  /**
   * The subclass casts and supplies the views; the local field count goes to ViewDataBinding
   * unchanged for the observables it tracks.
   */
  protected TrackerFilterDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llAccounts,
      ScrollView sLayoutContent,
      TextView txtCancel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llAccounts = llAccounts;
    this.sLayoutContent = sLayoutContent;
    this.txtCancel = txtCancel;
  }

  @NonNull
  public static TrackerFilterDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.view_tracker_filter_dialog, root, attachToRoot);
  }

  @NonNull
  public static TrackerFilterDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.view_tracker_filter_dialog, null, false);
  }

  /**
   * Returns the binding already attached to the view if there is one.
   */
  public static TrackerFilterDialogBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
