/*
 * Exposes a FrameLayout, a TextView and a ViewPager from layout pop_incident_viewpage as final
 * fields that a subclass constructor fills once. Callers get an instance through the static
 * factories, which delegate to DataBindingUtil, and then use the fields instead of looking views
 * up by id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.teldetro.mobile.iv.recipient.R;

/**
 * Binding base of layout pop_incident_viewpage; the views are the ones IncidentsBinding passes to this constructor.
 */
public abstract class IncidentViewPageBinding extends ViewDataBinding {

  @NonNull
  public final FrameLayout incidentsLayout;

  @NonNull
  public final TextView tvIndexDes;

  @NonNull
  public final ViewPager vpIncidents;

  protected IncidentViewPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout incidentsLayout,
      TextView tvIndexDes,
      ViewPager vpIncidents) {
    // The base class is set up first. The local field count sizes the observer slots a subclass
    // may use for observable fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.incidentsLayout = incidentsLayout;
    this.tvIndexDes = tvIndexDes;
    this.vpIncidents = vpIncidents;
  }

  @NonNull
  public static IncidentViewPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.pop_incident_viewpage, root, attachToRoot);
  }

  @NonNull
  public static IncidentViewPageBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false leaves the view detached. As with LayoutInflater, the layout root's
    // own layout parameters are not resolved against a parent until the caller adds the view.
    return DataBindingUtil.inflate(inflater, R.layout.pop_incident_viewpage, null, false);
  }

  public static IncidentViewPageBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
