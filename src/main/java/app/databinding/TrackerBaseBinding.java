/*
 * Abstract binding for the item_tracker layout. It holds the bindable TrackersResponse that a
 * subclass's setItem stores and its binding pass reads. Its static inflate and bind helpers go
 * through DataBindingUtil, which returns the binding class registered for the layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.teldetro.mobile.iv.recipient.R;
import com.teldetro.mobile.iv.recipient.data.remote.model.TrackersResponse;

/**
 * Binding of layout item_tracker, with the views and variables its callers use.
 */
public abstract class TrackerBaseBinding extends ViewDataBinding {
  /**
   * Null until a subclass's setItem stores an item; getItem returns this same reference.
   */
  @Bindable
  protected TrackersResponse mItem;

  protected TrackerBaseBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setItem(@Nullable TrackersResponse item);

  @Nullable
  public TrackersResponse getItem() {
    return mItem;
  }

  @NonNull
  public static TrackerBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.item_tracker, root, attachToRoot);
  }

  @NonNull
  public static TrackerBaseBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout root's layout parameters are not applied and the view is left
    // unattached.
    return DataBindingUtil.inflate(inflater, R.layout.item_tracker, null, false);
  }

  public static TrackerBaseBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
