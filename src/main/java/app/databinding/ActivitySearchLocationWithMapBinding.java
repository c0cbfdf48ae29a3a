/*
 * Gives typed access to the app bar include, the container and the location list of
 * activity_search_location_with_map, and creates that binding through DataBindingUtil. The
 * protected constructor is the only place the three final fields are set, so a subclass must pass
 * them already resolved. The inflate and bind factories return the DataBindingUtil result typed as
 * this class.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import appbar.AppBarBinding;
import com.teldetro.mobile.iv.recipient.R;

/**
 * Binding of layout activity_search_location_with_map, with the views and variables its callers use.
 */
public abstract class ActivitySearchLocationWithMapBinding extends ViewDataBinding {
  @NonNull
  public final AppBarBinding appBar;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ListView locationList;

  protected ActivitySearchLocationWithMapBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarBinding appBar,
      LinearLayout container,
      ListView locationList) {
    // _localFieldCount tells ViewDataBinding how many observed fields the subclass will report
    // through onFieldChange.
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.container = container;
    this.locationList = locationList;
  }

  @NonNull
  public static ActivitySearchLocationWithMapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.activity_search_location_with_map, root, attachToRoot);
  }

  @NonNull
  public static ActivitySearchLocationWithMapBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller must add the returned root to a
    // view tree.
    return DataBindingUtil.inflate(inflater, R.layout.activity_search_location_with_map, null, false);
  }

  /**
   * Works only on a view that was inflated from activity_search_location_with_map.
   */
  public static ActivitySearchLocationWithMapBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
