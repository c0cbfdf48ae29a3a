/*
 * Declares the binding for the in-app location disclosure layout and exposes its two text views.
 * inflate resolves the default binding component and delegates to inflateWithComponent, which
 * inflates the layout through the library.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.teldetro.mobile.iv.recipient.R;

public abstract class LocationDisclosureBinding extends ViewDataBinding {
  @NonNull
  public final TextView primaryText;

  @NonNull
  public final TextView secondaryText;

  protected LocationDisclosureBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView primaryText, TextView secondaryText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
  }

  @NonNull
  public static LocationDisclosureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LocationDisclosureBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflates with no parent and attachToRoot false, so the caller must attach the returned root
    // view. The cast assumes the library returns this binding type for this layout id.
    return (LocationDisclosureBinding)inflateInternal(inflater, R.layout.activity_location_in_app_disclosure, null, false, bindingComponent);
  }
}
