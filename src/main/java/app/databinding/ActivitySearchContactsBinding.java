/*
 * Holds typed references to the views of the activity_search_contacts layout and creates that
 * binding through DataBindingUtil. A subclass resolves the views and hands them to the protected
 * constructor, which stores each one in a final public field after ViewDataBinding has recorded
 * the root. The static inflate and bind methods return whatever binding DataBindingUtil builds for
 * this layout, typed as this class. No bindable variable is declared here, so callers reach the
 * screen only through these fields.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import appbar.AppBarBinding;
import com.teldetro.mobile.iv.recipient.R;
import com.teldetro.mobile.widget.LoadMoreListView;

/**
 * Binding base of layout activity_search_contacts; the views are the ones ContactSearchBindingImpl passes to this constructor.
 */
public abstract class ActivitySearchContactsBinding extends ViewDataBinding {

  /**
   * Held as a binding rather than a View, so the included app bar's own views are read through
   * this object.
   */
  @NonNull
  public final AppBarBinding appBarBinding;

  @NonNull
  public final SwipeRefreshLayout contactsRefresh;

  @NonNull
  public final EditText etFirstName;

  @NonNull
  public final EditText etLastName;

  @NonNull
  public final ImageView ivSelectedNone;

  @NonNull
  public final LinearLayout layoutContacts;

  @NonNull
  public final LinearLayout layoutNone;

  @NonNull
  public final LoadMoreListView lvContacts;

  @NonNull
  public final TextView tvCalendarName;

  @NonNull
  public final TextView tvNoData;

  @NonNull
  public final TextView tvSearch;

  protected ActivitySearchContactsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarBinding appBarBinding,
      SwipeRefreshLayout contactsRefresh,
      EditText etFirstName,
      EditText etLastName,
      ImageView ivSelectedNone,
      LinearLayout layoutContacts,
      LinearLayout layoutNone,
      LoadMoreListView lvContacts,
      TextView tvCalendarName,
      TextView tvNoData,
      TextView tvSearch) {
    // The superclass call has to come first; it stores the component, the root and how many
    // observable local fields the subclass tracks by index.
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarBinding = appBarBinding;
    this.contactsRefresh = contactsRefresh;
    this.etFirstName = etFirstName;
    this.etLastName = etLastName;
    this.ivSelectedNone = ivSelectedNone;
    this.layoutContacts = layoutContacts;
    this.layoutNone = layoutNone;
    this.lvContacts = lvContacts;
    this.tvCalendarName = tvCalendarName;
    this.tvNoData = tvNoData;
    this.tvSearch = tvSearch;
  }

  /**
   * When attachToRoot is true the inflated tree is added to root; otherwise root only supplies
   * layout parameters.
   */
  @NonNull
  public static ActivitySearchContactsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.activity_search_contacts, root, attachToRoot);
  }

  @NonNull
  public static ActivitySearchContactsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the view gets no parent layout parameters and stays detached
    // until the caller adds it.
    return DataBindingUtil.inflate(inflater, R.layout.activity_search_contacts, null, false);
  }

  /**
   * The view must be the root of an already inflated activity_search_contacts layout, because
   * DataBindingUtil picks the binding class from that layout.
   */
  public static ActivitySearchContactsBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
