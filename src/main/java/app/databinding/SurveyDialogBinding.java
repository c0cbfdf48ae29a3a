/*
 * Exposes the title, description and RelativeLayout root views of the dialog_survey layout as
 * public final fields. Both inflate overloads pass a null parent and attachToRoot false to
 * ViewDataBinding.inflateInternal, so the layout is always inflated detached from any parent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.teldetro.mobile.iv.recipient.R;

public abstract class SurveyDialogBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final RelativeLayout rootLayout;

  protected SurveyDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText, TextView descriptionText, RelativeLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.descriptionText = descriptionText;
    this.rootLayout = rootLayout;
  }

  @NonNull
  public static SurveyDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SurveyDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the inflater ignores layout parameters declared on the root element.
    return ViewDataBinding.<SurveyDialogBinding>inflateInternal(inflater, R.layout.dialog_survey, null, false, component);
  }
}
