/*
 * Binding for layout item_org_info that adds no view fields to ViewDataBinding, so the layout is
 * reached only through its root view. The static factories create or attach it through
 * DataBindingUtil.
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
 * Binding of layout item_org_info, with the views and variables its callers use.
 */
public abstract class ItemOrgInfoBinding extends ViewDataBinding {
  protected ItemOrgInfoBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    // Takes no views: only the component, root and local field count are passed on to the base
    // class.
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemOrgInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.item_org_info, root, attachToRoot);
  }

  @NonNull
  public static ItemOrgInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.item_org_info, null, false);
  }

  public static ItemOrgInfoBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
