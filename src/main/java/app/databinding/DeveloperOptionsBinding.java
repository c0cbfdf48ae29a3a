/*
 * Abstract binding for activity_developer_options. It exposes the included app bar binding and
 * seventeen views as public final fields: three Switch toggles, eleven RelativeLayout rows, two
 * TextViews and an ImageView. The protected constructor stores each argument once in the field of
 * the same name. The static inflate and bind methods get the concrete subclass for the layout
 * through DataBindingUtil.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
 * Binding base of layout activity_developer_options; the views are the ones SettingsBinding2 passes to this constructor.
 */
public abstract class DeveloperOptionsBinding extends ViewDataBinding {

  /**
   * A nested binding, not a view; the app bar's own views are reached through it.
   */
  @NonNull
  public final AppBarBinding toolbarBinding;

  /**
   * The switches are fields separate from the rows they sit beside, so a row and its toggle are
   * two fields, e.g. forceDirectorySync and cbForceDirectorySync.
   */
  @NonNull
  public final Switch cbAutomationTest;

  @NonNull
  public final Switch cbForceDirectorySync;

  @NonNull
  public final Switch cbGeolocationLog;

  @NonNull
  public final RelativeLayout clearCtData;

  @NonNull
  public final TextView ctHeader;

  @NonNull
  public final RelativeLayout forceDirectorySync;

  @NonNull
  public final ImageView ivEnvironmentArrow;

  @NonNull
  public final RelativeLayout layoutAutomationTest;

  @NonNull
  public final RelativeLayout layoutClearAllCache;

  @NonNull
  public final RelativeLayout layoutEnvironment;

  @NonNull
  public final RelativeLayout layoutGeolocationLog;

  @NonNull
  public final RelativeLayout loggingButton;

  @NonNull
  public final RelativeLayout testExposures;

  @NonNull
  public final TextView tvEnvironment;

  @NonNull
  public final RelativeLayout viewCtLogs;

  @NonNull
  public final RelativeLayout viewInfectedKeys;

  @NonNull
  public final RelativeLayout wipeSmButton;

  /**
   * Every view arrives by position, and six RelativeLayout parameters in a row mean a reordering
   * mistake would still compile. Keep this list aligned with the order the subclass passes its
   * views.
   */
  protected DeveloperOptionsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarBinding toolbarBinding,
      Switch cbAutomationTest,
      Switch cbForceDirectorySync,
      Switch cbGeolocationLog,
      RelativeLayout clearCtData,
      TextView ctHeader,
      RelativeLayout forceDirectorySync,
      ImageView ivEnvironmentArrow,
      RelativeLayout layoutAutomationTest,
      RelativeLayout layoutClearAllCache,
      RelativeLayout layoutEnvironment,
      RelativeLayout layoutGeolocationLog,
      RelativeLayout loggingButton,
      RelativeLayout testExposures,
      TextView tvEnvironment,
      RelativeLayout viewCtLogs,
      RelativeLayout viewInfectedKeys,
      RelativeLayout wipeSmButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbarBinding = toolbarBinding;
    this.cbAutomationTest = cbAutomationTest;
    this.cbForceDirectorySync = cbForceDirectorySync;
    this.cbGeolocationLog = cbGeolocationLog;
    this.clearCtData = clearCtData;
    this.ctHeader = ctHeader;
    this.forceDirectorySync = forceDirectorySync;
    this.ivEnvironmentArrow = ivEnvironmentArrow;
    this.layoutAutomationTest = layoutAutomationTest;
    this.layoutClearAllCache = layoutClearAllCache;
    this.layoutEnvironment = layoutEnvironment;
    this.layoutGeolocationLog = layoutGeolocationLog;
    this.loggingButton = loggingButton;
    this.testExposures = testExposures;
    this.tvEnvironment = tvEnvironment;
    this.viewCtLogs = viewCtLogs;
    this.viewInfectedKeys = viewInfectedKeys;
    this.wipeSmButton = wipeSmButton;
  }

  @NonNull
  public static DeveloperOptionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The result type is inferred from the declared return type and checked by a cast at this
    // call. If the layout mapped to a binding of another class, the call would throw
    // ClassCastException.
    return DataBindingUtil.inflate(inflater, R.layout.activity_developer_options, root, attachToRoot);
  }

  @NonNull
  public static DeveloperOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.activity_developer_options, null, false);
  }

  public static DeveloperOptionsBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
