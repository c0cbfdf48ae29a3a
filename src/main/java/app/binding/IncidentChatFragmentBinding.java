/*
 * Inflates or binds the incident_chat_fragment layout through DataBindingUtil, which picks the
 * concrete binding for the layout id; this base type declares no view fields of its own.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.teldetro.mobile.iv.recipient.R;

/**
 * Binding of layout incident_chat_fragment, with the views and variables its callers use.
 */
public abstract class IncidentChatFragmentBinding extends ViewDataBinding {
  /**
   * _localFieldCount tells ViewDataBinding how many observable fields it must track for change
   * listeners.
   */
  protected IncidentChatFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static IncidentChatFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.incident_chat_fragment, root, attachToRoot);
  }

  @NonNull
  public static IncidentChatFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and attachToRoot false, so the caller adds
    // the returned root view itself.
    return DataBindingUtil.inflate(inflater, R.layout.incident_chat_fragment, null, false);
  }

  public static IncidentChatFragmentBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
