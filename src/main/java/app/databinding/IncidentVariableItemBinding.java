/*
 * Declares the binding for a row that shows an incident variable: two text views, title and value,
 * plus a bindable IncidentVariable. Callers create it with inflate, which loads
 * R.layout.item_incident_variable through ViewDataBinding.inflateInternal. Concrete subclasses
 * supply setIncidentVariable.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.teldetro.mobile.iv.recipient.R;
import com.teldetro.mobile.model.IncidentVariable;

public abstract class IncidentVariableItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView title;

  @NonNull
  public final TextView value;

  /**
   * Holds the model last given to setIncidentVariable; getIncidentVariable returns it, or null
   * before any is set.
   */
  @Bindable
  protected IncidentVariable mIncidentVariable;

  protected IncidentVariableItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView title, TextView value) {
    super(_bindingComponent, _root, _localFieldCount);
    this.title = title;
    this.value = value;
  }

  public abstract void setIncidentVariable(@Nullable IncidentVariable incidentVariable);

  @Nullable
  public IncidentVariable getIncidentVariable() {
    return mIncidentVariable;
  }

  @NonNull
  public static IncidentVariableItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default DataBindingComponent from DataBindingUtil, which is null when
    // none has been registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IncidentVariableItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated view is added to root; with a null root the view
    // comes back unattached.
    return ViewDataBinding.<IncidentVariableItemBinding>inflateInternal(inflater, R.layout.item_incident_variable, root, attachToRoot, component);
  }
}
