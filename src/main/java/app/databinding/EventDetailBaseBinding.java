/*
 * Abstract binding for activity_event_detail. It exposes two EBMapView fields and the included app
 * bar binding, plus two bindable variables: an EventDetailViewModel and a loading flag. The
 * setters are abstract. CrisisEventDetailBinding implements them by storing the value, setting
 * dirty bit 0x2 or 0x4 and requesting a rebind; the getters read the stored fields back.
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

import appbar.AppBarBinding;
import com.teldetro.mobile.iv.recipient.R;
import com.teldetro.mobile.iv.recipient.ui.events.eventdetail.EventDetailViewModel;
import com.teldetro.mobile.mapengine.EBMapView;

/**
 * Binding of layout activity_event_detail, with the views and variables its callers use.
 */
public abstract class EventDetailBaseBinding extends ViewDataBinding {
  @NonNull
  public final EBMapView addressMap;

  @NonNull
  public final AppBarBinding appBarLayout;

  @NonNull
  public final EBMapView geoMap;

  @Bindable
  protected EventDetailViewModel mViewModel;

  /**
   * A boxed Boolean, so null is a third state apart from false, and callers that unbox
   * getIsLoading must handle it.
   */
  @Bindable
  protected Boolean mIsLoading;

  /**
   * The app bar sits between the two maps here, matching the slots 1, 2 and 3 that
   * CrisisEventDetailBinding passes in.
   */
  protected EventDetailBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EBMapView addressMap,
      AppBarBinding appBarLayout, EBMapView geoMap) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addressMap = addressMap;
    this.appBarLayout = appBarLayout;
    this.geoMap = geoMap;
  }

  public abstract void setViewModel(@Nullable EventDetailViewModel viewModel);

  @Nullable
  public EventDetailViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setIsLoading(@Nullable Boolean isLoading);

  @Nullable
  public Boolean getIsLoading() {
    return mIsLoading;
  }

  @NonNull
  public static EventDetailBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.activity_event_detail, root, attachToRoot);
  }

  @NonNull
  public static EventDetailBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.activity_event_detail, null, false);
  }

  public static EventDetailBaseBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
