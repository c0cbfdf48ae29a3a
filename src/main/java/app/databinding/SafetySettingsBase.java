/*
 * Exposes the views of the activity_safety_settings layout: an included app bar binding, two
 * switches, a phone number field, arrow icons, the section containers and rows, and the text views
 * for values and warnings. The fields are final and are filled once by the protected constructor,
 * which a subclass calls with the views it finds. The static inflate and bind methods reach that
 * subclass through DataBindingUtil. This class declares no bindable variable, so callers set the
 * views' content themselves through these fields.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
 * Binding base of layout activity_safety_settings; the views are the ones SafetySettingsBinding passes to this constructor.
 */
public abstract class SafetySettingsBase extends ViewDataBinding {

  /**
   * This is a binding of the included app_bar layout, not a view, so its views are reached through
   * it.
   */
  @NonNull
  public final AppBarBinding appBar;

  /**
   * Declared as a Switch, like switchSosMap, so its state is read with isChecked.
   */
  @NonNull
  public final Switch cbAutoCheckIn;

  @NonNull
  public final EditText etPhoneNumber;

  @NonNull
  public final ImageView ivCountryArrow;

  @NonNull
  public final ImageView ivCurrentlyInArrow;

  @NonNull
  public final ImageView ivFrequencyRightArrow;

  @NonNull
  public final ImageView ivPanicCodeArrow;

  @NonNull
  public final LinearLayout fourthSection;

  @NonNull
  public final LinearLayout layoutAutoCheckInFrequency;

  @NonNull
  public final LinearLayout thirdSection;

  @NonNull
  public final LinearLayout layoutPanicCode;

  @NonNull
  public final LinearLayout secondSection;

  /**
   * This is a RelativeLayout, as is llCurrentlyInRow, while every other row and section here is a
   * LinearLayout. Treating it as the other container type fails at run time.
   */
  @NonNull
  public final RelativeLayout layoutPhoneNumber;

  @NonNull
  public final LinearLayout layoutSafetyAlertsTo;

  @NonNull
  public final LinearLayout sixthSection;

  @NonNull
  public final LinearLayout fifthSection;

  @NonNull
  public final RelativeLayout llCurrentlyInRow;

  @NonNull
  public final Switch switchSosMap;

  @NonNull
  public final TextView tvAutoCheckInFrequency;

  @NonNull
  public final TextView tvCountryCode;

  @NonNull
  public final TextView tvCountryName;

  @NonNull
  public final TextView tvCurrentlyIn;

  @NonNull
  public final TextView tvNoVideoWarning;

  @NonNull
  public final TextView tvPanicCode;

  @NonNull
  public final TextView tvPanicCreateCode;

  @NonNull
  public final TextView tvSafetyAlertsTo;

  @NonNull
  public final TextView tvSafetyAlertsToOrg;

  @NonNull
  public final TextView tvSafetySettingOrgname;

  @NonNull
  public final TextView tvPanicWarning;

  /**
   * Arguments are matched by position only. Many share a type: two Switches, four ImageViews,
   * eight LinearLayouts and eleven TextViews. Swapping two of the same type still compiles but
   * puts views behind the wrong fields.
   */
  protected SafetySettingsBase(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarBinding appBar,
      Switch cbAutoCheckIn,
      EditText etPhoneNumber,
      ImageView ivCountryArrow,
      ImageView ivCurrentlyInArrow,
      ImageView ivFrequencyRightArrow,
      ImageView ivPanicCodeArrow,
      LinearLayout fourthSection,
      LinearLayout layoutAutoCheckInFrequency,
      LinearLayout thirdSection,
      LinearLayout layoutPanicCode,
      LinearLayout secondSection,
      RelativeLayout layoutPhoneNumber,
      LinearLayout layoutSafetyAlertsTo,
      LinearLayout sixthSection,
      LinearLayout fifthSection,
      RelativeLayout llCurrentlyInRow,
      Switch switchSosMap,
      TextView tvAutoCheckInFrequency,
      TextView tvCountryCode,
      TextView tvCountryName,
      TextView tvCurrentlyIn,
      TextView tvNoVideoWarning,
      TextView tvPanicCode,
      TextView tvPanicCreateCode,
      TextView tvSafetyAlertsTo,
      TextView tvSafetyAlertsToOrg,
      TextView tvSafetySettingOrgname,
      TextView tvPanicWarning) {
    // The local field count goes to the base class, which sizes its table of observed fields from
    // it.
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.cbAutoCheckIn = cbAutoCheckIn;
    this.etPhoneNumber = etPhoneNumber;
    this.ivCountryArrow = ivCountryArrow;
    this.ivCurrentlyInArrow = ivCurrentlyInArrow;
    this.ivFrequencyRightArrow = ivFrequencyRightArrow;
    this.ivPanicCodeArrow = ivPanicCodeArrow;
    this.fourthSection = fourthSection;
    this.layoutAutoCheckInFrequency = layoutAutoCheckInFrequency;
    this.thirdSection = thirdSection;
    this.layoutPanicCode = layoutPanicCode;
    this.secondSection = secondSection;
    this.layoutPhoneNumber = layoutPhoneNumber;
    this.layoutSafetyAlertsTo = layoutSafetyAlertsTo;
    this.sixthSection = sixthSection;
    this.fifthSection = fifthSection;
    this.llCurrentlyInRow = llCurrentlyInRow;
    this.switchSosMap = switchSosMap;
    this.tvAutoCheckInFrequency = tvAutoCheckInFrequency;
    this.tvCountryCode = tvCountryCode;
    this.tvCountryName = tvCountryName;
    this.tvCurrentlyIn = tvCurrentlyIn;
    this.tvNoVideoWarning = tvNoVideoWarning;
    this.tvPanicCode = tvPanicCode;
    this.tvPanicCreateCode = tvPanicCreateCode;
    this.tvSafetyAlertsTo = tvSafetyAlertsTo;
    this.tvSafetyAlertsToOrg = tvSafetyAlertsToOrg;
    this.tvSafetySettingOrgname = tvSafetySettingOrgname;
    this.tvPanicWarning = tvPanicWarning;
  }

  @NonNull
  public static SafetySettingsBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // When attachToRoot is false, the parent only provides layout parameters and the caller must
    // add the returned root itself.
    return DataBindingUtil.inflate(inflater, R.layout.activity_safety_settings, root, attachToRoot);
  }

  @NonNull
  public static SafetySettingsBase inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.activity_safety_settings, null, false);
  }

  public static SafetySettingsBase bind(@NonNull View view) {
    // Works only on the root view of this layout. DataBindingUtil returns the binding already
    // stored on that view, or builds a new one.
    return DataBindingUtil.bind(view);
  }
}
