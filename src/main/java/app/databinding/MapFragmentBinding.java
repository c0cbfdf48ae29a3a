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

/**
 * Binding base of layout fragment_map; the views are the ones MapBinding passes to this constructor.
 */
public abstract class MapFragmentBinding extends ViewDataBinding {

  @NonNull
  public final EBMapView ebMap;

  protected MapFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EBMapView ebMap) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ebMap = ebMap;
  }

  @NonNull
  public static MapFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.fragment_map, root, attachToRoot);
  }

  @NonNull
  public static MapFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.fragment_map, null, false);
  }

  public static MapFragmentBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
