/*
 * Holds typed references to the cap_layout views: icons for certainty, severity and urgency,
 * layouts and table rows, text views for the event description, instructions and the level labels,
 * and a bindable IncidentViewModel variable. A subclass resolves the views and passes them to the
 * protected constructor, which stores them in final public fields. Setting the model is left to
 * the subclass through the abstract setViewModel; getViewModel only returns the stored field. The
 * inflate and bind methods go through DataBindingUtil with R.layout.cap_layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.contact.viewmodel.IncidentViewModel;
import com.teldetro.mobile.iv.recipient.R;

/**
 * Binding base of layout cap_layout; the views are the ones CapDetailBinding passes to this constructor.
 */
public abstract class CapDetailBindingBase extends ViewDataBinding {

  /**
   * Each icon heads one of the three groups whose level labels follow.
   */
  @NonNull
  public final ImageView certaintyIcon;

  @NonNull
  public final ImageView severityIcon;

  @NonNull
  public final ImageView urgencyIcon;

  /**
   * Containers of the top area and the description; hiding or showing one affects the views inside
   * it.
   */
  @NonNull
  public final LinearLayout layoutDescription;

  @NonNull
  public final LinearLayout layoutTop;

  @NonNull
  public final RelativeLayout rlDetailCap;

  @NonNull
  public final TableLayout tlDetailCap;

  /**
   * trCap0 to trCap4 are the table rows; which labels sit in which row is decided by the layout,
   * not by this class.
   */
  @NonNull
  public final TableRow trCap0;

  @NonNull
  public final TableRow trCap1;

  @NonNull
  public final TableRow trCap2;

  @NonNull
  public final TableRow trCap3;

  @NonNull
  public final TableRow trCap4;

  @NonNull
  public final TextView eventDescriptionView;

  @NonNull
  public final TextView instructionView;

  /**
   * The level labels are grouped in the constructor by row order rather than by their certainty,
   * severity or urgency prefix, and all share one type, so arguments in the wrong order compile
   * and swap labels.
   */
  @NonNull
  public final TextView certaintyLikelyView;

  @NonNull
  public final TextView severityExtremeView;

  @NonNull
  public final TextView urgencyFutureView;

  @NonNull
  public final TextView severityModerateView;

  @NonNull
  public final TextView certaintyObservedView;

  @NonNull
  public final TextView urgencyImmediateView;

  @NonNull
  public final TextView certaintyPossibleView;

  @NonNull
  public final TextView severitySevereView;

  @NonNull
  public final TextView urgencyPastView;

  @NonNull
  public final TextView certaintyUnlikelyView;

  @NonNull
  public final TextView severityMinorView;

  @NonNull
  public final TextView urgencyExpectedView;

  @Bindable
  protected IncidentViewModel mViewModel;

  /**
   * The argument order has to match the field order in the body below, because many arguments
   * share a type.
   */
  protected CapDetailBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView certaintyIcon,
      ImageView severityIcon,
      ImageView urgencyIcon,
      LinearLayout layoutDescription,
      LinearLayout layoutTop,
      RelativeLayout rlDetailCap,
      TableLayout tlDetailCap,
      TableRow trCap0,
      TableRow trCap1,
      TableRow trCap2,
      TableRow trCap3,
      TableRow trCap4,
      TextView eventDescriptionView,
      TextView instructionView,
      TextView certaintyLikelyView,
      TextView severityExtremeView,
      TextView urgencyFutureView,
      TextView severityModerateView,
      TextView certaintyObservedView,
      TextView urgencyImmediateView,
      TextView certaintyPossibleView,
      TextView severitySevereView,
      TextView urgencyPastView,
      TextView certaintyUnlikelyView,
      TextView severityMinorView,
      TextView urgencyExpectedView) {
    // The superclass records the root and the local field count before any view field is set.
    super(_bindingComponent, _root, _localFieldCount);
    this.certaintyIcon = certaintyIcon;
    this.severityIcon = severityIcon;
    this.urgencyIcon = urgencyIcon;
    this.layoutDescription = layoutDescription;
    this.layoutTop = layoutTop;
    this.rlDetailCap = rlDetailCap;
    this.tlDetailCap = tlDetailCap;
    this.trCap0 = trCap0;
    this.trCap1 = trCap1;
    this.trCap2 = trCap2;
    this.trCap3 = trCap3;
    this.trCap4 = trCap4;
    this.eventDescriptionView = eventDescriptionView;
    this.instructionView = instructionView;
    this.certaintyLikelyView = certaintyLikelyView;
    this.severityExtremeView = severityExtremeView;
    this.urgencyFutureView = urgencyFutureView;
    this.severityModerateView = severityModerateView;
    this.certaintyObservedView = certaintyObservedView;
    this.urgencyImmediateView = urgencyImmediateView;
    this.certaintyPossibleView = certaintyPossibleView;
    this.severitySevereView = severitySevereView;
    this.urgencyPastView = urgencyPastView;
    this.certaintyUnlikelyView = certaintyUnlikelyView;
    this.severityMinorView = severityMinorView;
    this.urgencyExpectedView = urgencyExpectedView;
  }

  /**
   * A subclass decides how the model is stored and when the views refresh.
   */
  public abstract void setViewModel(@Nullable IncidentViewModel viewModel);

  /**
   * Returns whatever a subclass last stored, and null before any model is set.
   */
  @Nullable
  public IncidentViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static CapDetailBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // attachToRoot decides whether the inflated cap_layout becomes a child of root or only takes
    // its layout parameters.
    return DataBindingUtil.inflate(inflater, R.layout.cap_layout, root, attachToRoot);
  }

  @NonNull
  public static CapDetailBindingBase inflate(@NonNull LayoutInflater inflater) {
    // The returned root has no parent until the caller adds it.
    return DataBindingUtil.inflate(inflater, R.layout.cap_layout, null, false);
  }

  /**
   * The view must be the root of an inflated cap_layout for DataBindingUtil to return this
   * binding.
   */
  public static CapDetailBindingBase bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
