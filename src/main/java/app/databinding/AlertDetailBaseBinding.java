/*
 * Holds typed references to the activity_detail_alert layout: an app bar binding and text views
 * for the alert's description, instructions and its level labels. A subclass resolves these views
 * and passes them to the protected constructor, which stores them in final public fields. The
 * static inflate and bind methods let DataBindingUtil build the binding for the layout and return
 * it typed as this class. No bindable variable is declared, so text reaches these views only
 * through code that writes to the fields.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import appbar.AppBarBinding;
import com.teldetro.mobile.iv.recipient.R;

/**
 * Binding base of layout activity_detail_alert; the views are the ones AlertDetailBinding passes to this constructor.
 */
public abstract class AlertDetailBaseBinding extends ViewDataBinding {

  /**
   * The included app bar is kept as its own binding object, so its views are reached through this
   * field.
   */
  @NonNull
  public final AppBarBinding appBar;

  @NonNull
  public final TextView tvAlertDescription;

  /**
   * Every label field is final and public: callers may change what the view shows but cannot swap
   * in another view.
   */
  @NonNull
  public final TextView tvAlertExpected;

  @NonNull
  public final TextView tvAlertExtreme;

  @NonNull
  public final TextView tvAlertFuture;

  @NonNull
  public final TextView tvAlertImmediate;

  @NonNull
  public final TextView tvAlertInstructions;

  @NonNull
  public final TextView tvAlertLikely;

  @NonNull
  public final TextView tvAlertMinor;

  @NonNull
  public final TextView tvAlertModerate;

  @NonNull
  public final TextView tvAlertObserved;

  @NonNull
  public final TextView tvAlertPast;

  @NonNull
  public final TextView tvAlertPossible;

  @NonNull
  public final TextView tvAlertSevere;

  @NonNull
  public final TextView tvAlertUnlikely;

  /**
   * All the text views share one type, so arguments given in the wrong order still compile and
   * silently swap labels.
   */
  protected AlertDetailBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarBinding appBar,
      TextView tvAlertDescription,
      TextView tvAlertExpected,
      TextView tvAlertExtreme,
      TextView tvAlertFuture,
      TextView tvAlertImmediate,
      TextView tvAlertInstructions,
      TextView tvAlertLikely,
      TextView tvAlertMinor,
      TextView tvAlertModerate,
      TextView tvAlertObserved,
      TextView tvAlertPast,
      TextView tvAlertPossible,
      TextView tvAlertSevere,
      TextView tvAlertUnlikely) {
    // ViewDataBinding is set up first, before any field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.tvAlertDescription = tvAlertDescription;
    this.tvAlertExpected = tvAlertExpected;
    this.tvAlertExtreme = tvAlertExtreme;
    this.tvAlertFuture = tvAlertFuture;
    this.tvAlertImmediate = tvAlertImmediate;
    this.tvAlertInstructions = tvAlertInstructions;
    this.tvAlertLikely = tvAlertLikely;
    this.tvAlertMinor = tvAlertMinor;
    this.tvAlertModerate = tvAlertModerate;
    this.tvAlertObserved = tvAlertObserved;
    this.tvAlertPast = tvAlertPast;
    this.tvAlertPossible = tvAlertPossible;
    this.tvAlertSevere = tvAlertSevere;
    this.tvAlertUnlikely = tvAlertUnlikely;
  }

  /**
   * With attachToRoot true the inflated layout becomes a child of root; with false root only
   * supplies layout parameters.
   */
  @NonNull
  public static AlertDetailBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.activity_detail_alert, root, attachToRoot);
  }

  @NonNull
  public static AlertDetailBaseBinding inflate(@NonNull LayoutInflater inflater) {
    // The returned root has no parent and must be added by the caller.
    return DataBindingUtil.inflate(inflater, R.layout.activity_detail_alert, null, false);
  }

  /**
   * The view has to be the root of an inflated activity_detail_alert layout for DataBindingUtil to
   * return this binding.
   */
  public static AlertDetailBaseBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
