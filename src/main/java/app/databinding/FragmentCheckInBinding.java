/*
 * Binding base for fragment_check_in_interval that exposes seven views, including a plain View and
 * two RelativeLayouts, as public final fields. inflate and bind go through DataBindingUtil, which
 * builds the concrete subclass and passes the views to the protected constructor. The class
 * declares no bindable variables, so after creation callers only read these fields.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.teldetro.mobile.iv.recipient.R;

/**
 * Binding of layout fragment_check_in_interval, with the views and variables its callers use.
 */
public abstract class FragmentCheckInBinding extends ViewDataBinding {
  @NonNull
  public final ImageView customCheckmark;

  /**
   * Typed as plain View, so only View methods such as visibility or background are available on it
   * without a cast.
   */
  @NonNull
  public final View customIntervalIndicator;

  @NonNull
  public final ImageView defaultCheckmark;

  @NonNull
  public final TextView intervalText;

  @NonNull
  public final TextView intervalValue;

  @NonNull
  public final RelativeLayout layoutCustomInterval;

  @NonNull
  public final RelativeLayout layoutDefaultInterval;

  protected FragmentCheckInBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView customCheckmark,
      View customIntervalIndicator,
      ImageView defaultCheckmark,
      TextView intervalText,
      TextView intervalValue,
      RelativeLayout layoutCustomInterval,
      RelativeLayout layoutDefaultInterval) {
    // The superclass is constructed first with the count of observed local fields; the seven
    // fields are then set once.
    super(_bindingComponent, _root, _localFieldCount);
    this.customCheckmark = customCheckmark;
    this.customIntervalIndicator = customIntervalIndicator;
    this.defaultCheckmark = defaultCheckmark;
    this.intervalText = intervalText;
    this.intervalValue = intervalValue;
    this.layoutCustomInterval = layoutCustomInterval;
    this.layoutDefaultInterval = layoutDefaultInterval;
  }

  @NonNull
  public static FragmentCheckInBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.fragment_check_in_interval, root, attachToRoot);
  }

  @NonNull
  public static FragmentCheckInBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach; the caller adds the returned root to a container.
    return DataBindingUtil.inflate(inflater, R.layout.fragment_check_in_interval, null, false);
  }

  public static FragmentCheckInBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
