/*
 * Abstract binding for the incidents fragment layout. It exposes the included app bar binding, a
 * container layout and the RecyclerView for the incident list. It binds no variables of its own,
 * so callers set up the toolbar and list through these fields after calling inflate.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.teldetro.mobile.iv.recipient.R;

import appbar.AppBarBinding;

public abstract class IncidentsFragmentBinding extends ViewDataBinding {

  /**
   * Binding of an included layout, so the app bar's own views are reached through this object.
   */
  @NonNull
  public final AppBarBinding toolbar;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final RecyclerView incidentList;

  protected IncidentsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarBinding toolbar, LinearLayout container, RecyclerView incidentList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.container = container;
    this.incidentList = incidentList;
  }

  @NonNull
  public static IncidentsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument inflate, using the default component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IncidentsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A non-null root gives the inflated layout its layout params; attachToRoot decides whether
    // the layout is also added to it.
    return ViewDataBinding.<IncidentsFragmentBinding>inflateInternal(inflater, R.layout.fragment_incidents, root, attachToRoot, component);
  }
}
