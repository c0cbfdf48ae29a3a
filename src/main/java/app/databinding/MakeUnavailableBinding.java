/*
 * Holds the twenty-five views of layout activity_make_unavailable as public final fields. They are
 * an included app bar, a Switch, six ImageViews, six RelativeLayouts, ten TextViews and the
 * LinearLayout rootLayout. The subclass constructor supplies them in the parameter order below,
 * and this constructor copies each one, so after construction callers read and change the screen
 * only through these references. No variables are declared, so nothing here is bound by
 * expression. The static factories inflate the layout, or attach to an existing view, through
 * DataBindingUtil and cast the result to this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import appbar.AppBarBinding;
import com.teldetro.mobile.iv.recipient.R;

/**
 * Binding base of layout activity_make_unavailable; the views are the ones ScheduleSettingsBinding passes to this constructor.
 */
public abstract class MakeUnavailableBinding extends ViewDataBinding {

  @NonNull
  public final AppBarBinding appBar;

  @NonNull
  public final Switch cbAll;

  @NonNull
  public final ImageView ivCalendarArrow;

  @NonNull
  public final ImageView ivEndRepeatArrow;

  @NonNull
  public final ImageView ivEndsRightArrow;

  @NonNull
  public final ImageView ivRepeatArrow;

  @NonNull
  public final ImageView ivReplacementRightArrow;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final RelativeLayout layoutCalendar;

  @NonNull
  public final RelativeLayout layoutEndRepeat;

  @NonNull
  public final RelativeLayout layoutEnds;

  @NonNull
  public final RelativeLayout layoutRepeat;

  @NonNull
  public final RelativeLayout layoutReplacement;

  @NonNull
  public final RelativeLayout layoutStarts;

  @NonNull
  public final ImageView startsArrow;

  @NonNull
  public final TextView tvCalendar;

  @NonNull
  public final TextView tvCurrentTimezone;

  @NonNull
  public final TextView tvEndRepeat;

  @NonNull
  public final TextView tvEnds;

  @NonNull
  public final TextView tvMakeAvailable;

  @NonNull
  public final TextView tvRepeat;

  @NonNull
  public final TextView tvReplacement;

  @NonNull
  public final TextView tvReplacementLabel;

  @NonNull
  public final TextView tvReplacementRequired;

  @NonNull
  public final TextView tvStarts;

  protected MakeUnavailableBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarBinding appBar,
      Switch cbAll,
      ImageView ivCalendarArrow,
      ImageView ivEndRepeatArrow,
      ImageView ivEndsRightArrow,
      ImageView ivRepeatArrow,
      ImageView ivReplacementRightArrow,
      LinearLayout rootLayout,
      RelativeLayout layoutCalendar,
      RelativeLayout layoutEndRepeat,
      RelativeLayout layoutEnds,
      RelativeLayout layoutRepeat,
      RelativeLayout layoutReplacement,
      RelativeLayout layoutStarts,
      ImageView startsArrow,
      TextView tvCalendar,
      TextView tvCurrentTimezone,
      TextView tvEndRepeat,
      TextView tvEnds,
      TextView tvMakeAvailable,
      TextView tvRepeat,
      TextView tvReplacement,
      TextView tvReplacementLabel,
      TextView tvReplacementRequired,
      TextView tvStarts) {
    // ViewDataBinding records _root as the root view and sizes its observed-field table from
    // _localFieldCount.
    super(_bindingComponent, _root, _localFieldCount);
    // Each assignment copies one parameter into the field of the same name. Several parameters
    // share a type (six ImageViews, six RelativeLayouts, ten TextViews), so arguments passed out
    // of order would still compile and land in the wrong fields.
    this.appBar = appBar;
    this.cbAll = cbAll;
    this.ivCalendarArrow = ivCalendarArrow;
    this.ivEndRepeatArrow = ivEndRepeatArrow;
    this.ivEndsRightArrow = ivEndsRightArrow;
    this.ivRepeatArrow = ivRepeatArrow;
    this.ivReplacementRightArrow = ivReplacementRightArrow;
    // rootLayout is one of the passed views; the binding's own root is the separate _root argument
    // given to the superclass.
    this.rootLayout = rootLayout;
    this.layoutCalendar = layoutCalendar;
    this.layoutEndRepeat = layoutEndRepeat;
    this.layoutEnds = layoutEnds;
    this.layoutRepeat = layoutRepeat;
    this.layoutReplacement = layoutReplacement;
    this.layoutStarts = layoutStarts;
    this.startsArrow = startsArrow;
    this.tvCalendar = tvCalendar;
    this.tvCurrentTimezone = tvCurrentTimezone;
    this.tvEndRepeat = tvEndRepeat;
    this.tvEnds = tvEnds;
    this.tvMakeAvailable = tvMakeAvailable;
    this.tvRepeat = tvRepeat;
    this.tvReplacement = tvReplacement;
    this.tvReplacementLabel = tvReplacementLabel;
    this.tvReplacementRequired = tvReplacementRequired;
    this.tvStarts = tvStarts;
  }

  @NonNull
  public static MakeUnavailableBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot true the view is added to root. With false, root only lends its layout
    // params and the caller adds the view later.
    return DataBindingUtil.inflate(inflater, R.layout.activity_make_unavailable, root, attachToRoot);
  }

  @NonNull
  public static MakeUnavailableBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_* attributes take effect only once the caller adds
    // the view to a container.
    return DataBindingUtil.inflate(inflater, R.layout.activity_make_unavailable, null, false);
  }

  public static MakeUnavailableBinding bind(@NonNull View view) {
    // The generic result is cast to MakeUnavailableBinding on return; a view bound to any other
    // layout throws ClassCastException.
    return DataBindingUtil.bind(view);
  }
}
