/*
 * Gives the fragment_profile_search layout a binding type that exposes no views of its own, only
 * what ViewDataBinding offers, such as the root. Inflating or binding goes through
 * DataBindingUtil, which picks the binding class for the layout and returns it as this type.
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

/**
 * Binding base of layout fragment_profile_search; the views are the ones LinearContainerBinding passes to this constructor.
 */
public abstract class ProfileFooterBinding extends ViewDataBinding {

  protected ProfileFooterBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ProfileFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.fragment_profile_search, root, attachToRoot);
  }

  @NonNull
  public static ProfileFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.fragment_profile_search, null, false);
  }

  /**
   * Looks up a binding already stored on the view, or makes a new one.
   */
  public static ProfileFooterBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
