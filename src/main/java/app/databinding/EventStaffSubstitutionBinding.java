/*
 * Gives typed access to four text views of the event_detail_staffsubstitution layout and inflates
 * that layout through the data binding runtime. The three-argument inflate supplies the default
 * binding component and delegates to the four-argument form, which passes the layout id to
 * inflateInternal and casts the binding it returns.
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

public abstract class EventStaffSubstitutionBinding extends ViewDataBinding {
  @NonNull
  public final TextView primaryText;

  @NonNull
  public final TextView secondaryText;

  @NonNull
  public final TextView tertiaryText;

  @NonNull
  public final TextView quaternaryText;

  protected EventStaffSubstitutionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView primaryText, TextView secondaryText, TextView tertiaryText,
      TextView quaternaryText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.tertiaryText = tertiaryText;
    this.quaternaryText = quaternaryText;
  }

  @NonNull
  public static EventStaffSubstitutionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses whatever component was set app-wide with DataBindingUtil.setDefaultComponent, which may
    // be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static EventStaffSubstitutionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated view is added to root, and the cast expects
    // inflateInternal to return a binding of this type for this layout id.
    return (EventStaffSubstitutionBinding) ViewDataBinding.inflateInternal(inflater, R.layout.event_detail_staffsubstitution, root, attachToRoot, component);
  }
}
