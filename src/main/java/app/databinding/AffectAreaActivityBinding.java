/*
 * Holds typed references to the map and the included app bar of the activity_affect_area layout,
 * and inflates that layout through the data binding library, which picks the concrete subclass
 * that fills these fields.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.teldetro.mobile.iv.recipient.R;
import com.teldetro.mobile.mapengine.EBMapView;

import appbar.AppBarBinding;

public abstract class AffectAreaActivityBinding extends ViewDataBinding {
  @NonNull
  public final AppBarBinding appBar;

  @NonNull
  public final EBMapView map;

  /**
   * Subclasses pass the views found in the inflated hierarchy, with the map before the app bar in
   * this signature.
   */
  protected AffectAreaActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EBMapView map, AppBarBinding appBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.map = map;
    this.appBar = appBar;
  }

  @NonNull
  public static AffectAreaActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Falls back to the library's default binding component.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AffectAreaActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object bindingComponent) {
    // The returned binding is already tied to the new root view.
    return ViewDataBinding.<AffectAreaActivityBinding>inflateInternal(inflater, R.layout.activity_affect_area, parent, attachToParent, bindingComponent);
  }
}
