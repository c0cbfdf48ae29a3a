/*
 * Data binding base for the logging activity layout, exposing its included app bar binding, last
 * tag text, send-logs button and progress bar as final fields. The static inflate methods build
 * the concrete binding from LayoutIds.activity_logging through the framework.
 */
package ui.logging;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import appbar.AppBarBinding;
import app.logging.LayoutIds;

public abstract class ActivityLoggingBinding extends ViewDataBinding {
  @NonNull
  public final AppBarBinding appBar;

  @NonNull
  public final TextView lastTagText;

  @NonNull
  public final Button sendLogsButton;

  @NonNull
  public final ProgressBar sendingLogsProgress;

  protected ActivityLoggingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarBinding appBar, TextView lastTagText, Button sendLogsButton,
      ProgressBar sendingLogsProgress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.lastTagText = lastTagText;
    this.sendLogsButton = sendLogsButton;
    this.sendingLogsProgress = sendingLogsProgress;
  }

  @NonNull
  public static ActivityLoggingBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default binding component set on DataBindingUtil, which may be null.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityLoggingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add getRoot() to a view
    // hierarchy.
    return ViewDataBinding.<ActivityLoggingBinding>inflateInternal(inflater, LayoutIds.activity_logging, null, false, component);
  }
}
