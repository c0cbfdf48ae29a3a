/*
 * Holds typed references to the views of the activity_country_code layout (an included app bar, a
 * search field, a country RecyclerView, a SideBar and two text views) and creates instances by
 * inflating that layout. Both inflate overloads end in ViewDataBinding.inflateInternal, which
 * builds the concrete binding subclass for the layout. The shorter overload supplies the default
 * binding component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.teldetro.mobile.iv.recipient.R;
import com.teldetro.mobile.widget.SideBar;
import appbar.AppBarBinding;

public abstract class CountryCodeBinding extends ViewDataBinding {
  @NonNull
  public final AppBarBinding appBar;

  @NonNull
  public final EditText searchEdit;

  @NonNull
  public final RecyclerView countryList;

  @NonNull
  public final SideBar sideBar;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final TextView letterText;

  /**
   * Only subclasses can call this, since the class is abstract; the view arguments arrive already
   * resolved from the inflated hierarchy and are stored unchanged in the final fields.
   */
  protected CountryCodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarBinding appBar, EditText searchEdit, RecyclerView countryList, SideBar sideBar,
      TextView headerText, TextView letterText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.searchEdit = searchEdit;
    this.countryList = countryList;
    this.sideBar = sideBar;
    this.headerText = headerText;
    this.letterText = letterText;
  }

  @NonNull
  public static CountryCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component argument is passed straight through. With attachToRoot true the new views are
   * added to root; otherwise root only supplies layout parameters.
   */
  @Deprecated
  @NonNull
  public static CountryCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CountryCodeBinding>inflateInternal(inflater, R.layout.activity_country_code, root, attachToRoot, component);
  }
}
