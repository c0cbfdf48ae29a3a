/*
 * Exposes the views of the activity_safetysendalert layout, an included app bar binding and a list
 * view. It obtains the concrete subclass through DataBindingUtil when inflating or binding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import appbar.AppBarBinding;
import com.teldetro.mobile.iv.recipient.R;

/**
 * Binding base of layout activity_safetysendalert; the views are the ones SendAlertAccountBinding passes to this constructor.
 */
public abstract class SafetySendAlertBinding extends ViewDataBinding {

  /**
   * This is a binding of the included app_bar layout rather than a view, so its own views are
   * reached through it.
   */
  @NonNull
  public final AppBarBinding appBar;

  @NonNull
  public final ListView lvSendalertAccount;

  protected SafetySendAlertBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarBinding appBar,
      ListView lvSendalertAccount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.lvSendalertAccount = lvSendalertAccount;
  }

  @NonNull
  public static SafetySendAlertBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.activity_safetysendalert, root, attachToRoot);
  }

  @NonNull
  public static SafetySendAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.activity_safetysendalert, null, false);
  }

  /**
   * The view must be the root of an inflated activity_safetysendalert layout, otherwise the
   * returned binding cannot be of this type.
   */
  public static SafetySendAlertBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
