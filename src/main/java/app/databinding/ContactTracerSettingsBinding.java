/*
 * Abstract binding for the contact tracer settings screen that holds its included app bar and the
 * tracker Switch. Both inflate overloads end in inflateInternal with the
 * activity_contact_tracer_settings layout, no parent and no attachment. The caller must therefore
 * set the returned root as content or add it somewhere.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.teldetro.mobile.iv.recipient.R;
import appbar.AppBarBinding;

public abstract class ContactTracerSettingsBinding extends ViewDataBinding {
  @NonNull
  public final AppBarBinding appBar;

  @NonNull
  public final Switch trackerHome;

  protected ContactTracerSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarBinding appBar, Switch trackerHome) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.trackerHome = trackerHome;
  }

  @NonNull
  public static ContactTracerSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ContactTracerSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, no parent layout params are applied. The component may be null, as the
    // one-argument overload allows through the default component.
    return ViewDataBinding.<ContactTracerSettingsBinding>inflateInternal(inflater, R.layout.activity_contact_tracer_settings, null, false, component);
  }
}
