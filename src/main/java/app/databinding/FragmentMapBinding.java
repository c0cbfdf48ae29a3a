/*
 * Abstract data binding for the fragment_map layout, whose only exposed view is an EBMapView. No
 * variables are declared. Both inflate methods inflate R.layout.fragment_map through
 * ViewDataBinding.inflateInternal, the shorter one using the default binding component.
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

public abstract class FragmentMapBinding extends ViewDataBinding {

  /**
   * The map view that the concrete subclass located and passed to the constructor.
   */
  @NonNull
  public final EBMapView mapView;

  protected FragmentMapBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EBMapView mapView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mapView = mapView;
  }

  @NonNull
  public static FragmentMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, which is null unless the app has set one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component overload is deprecated, but it is the one that actually performs the
    // inflation.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_map, root, attachToRoot, component);
  }
}
