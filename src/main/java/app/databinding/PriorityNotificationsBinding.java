/*
 * Holds typed references to the views of the priority_notifications_details layout: the included
 * app bar's binding, a switch, two linear layouts and two text views. A subclass maps them from
 * the inflated tree and passes them to the protected constructor, which stores each once in a
 * public final field. Callers create the binding through the static inflate methods or attach to
 * an existing view with bind; all of these go through DataBindingUtil and return this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import appbar.AppBarBinding;
import com.teldetro.mobile.iv.recipient.R;

/**
 * Binding base of layout priority_notifications_details; the views are the ones PriorityRingtoneBinding passes to this constructor.
 */
public abstract class PriorityNotificationsBinding extends ViewDataBinding {

  @NonNull
  public final AppBarBinding appBar;

  @NonNull
  public final Switch ckbSilentMode;

  @NonNull
  public final LinearLayout layoutShareMyLocation;

  @NonNull
  public final LinearLayout priorityRingtoneLayout;

  @NonNull
  public final TextView priorityTitle;

  @NonNull
  public final TextView ringtoneTv;

  /**
   * appBar is the binding of an included layout, not a view, and the two LinearLayout and two
   * TextView pairs are told apart by position alone.
   */
  protected PriorityNotificationsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarBinding appBar,
      Switch ckbSilentMode,
      LinearLayout layoutShareMyLocation,
      LinearLayout priorityRingtoneLayout,
      TextView priorityTitle,
      TextView ringtoneTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.ckbSilentMode = ckbSilentMode;
    this.layoutShareMyLocation = layoutShareMyLocation;
    this.priorityRingtoneLayout = priorityRingtoneLayout;
    this.priorityTitle = priorityTitle;
    this.ringtoneTv = ringtoneTv;
  }

  @NonNull
  public static PriorityNotificationsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.priority_notifications_details, root, attachToRoot);
  }

  @NonNull
  public static PriorityNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.priority_notifications_details, null, false);
  }

  public static PriorityNotificationsBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
