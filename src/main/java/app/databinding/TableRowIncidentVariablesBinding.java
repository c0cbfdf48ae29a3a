/*
 * Abstract binding for one table row from table_row_incident_variables, exposing a TextView for a
 * variable's name and one for its value. The three-argument inflate adds the default component,
 * and the deprecated overload calls inflateInternal. That call inflates into the given root and
 * attaches only if attachToRoot is true.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.teldetro.mobile.iv.recipient.R;

public abstract class TableRowIncidentVariablesBinding extends ViewDataBinding {
  @NonNull
  public final TextView txtVariableName;

  @NonNull
  public final TextView txtVariableValue;

  protected TableRowIncidentVariablesBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView txtVariableName, TextView txtVariableValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.txtVariableName = txtVariableName;
    this.txtVariableValue = txtVariableValue;
  }

  @NonNull
  public static TableRowIncidentVariablesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TableRowIncidentVariablesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root may be null; the row is then inflated without parent layout params and attachToRoot has
    // no effect.
    return ViewDataBinding.<TableRowIncidentVariablesBinding>inflateInternal(inflater, R.layout.table_row_incident_variables, root, attachToRoot, component);
  }
}
