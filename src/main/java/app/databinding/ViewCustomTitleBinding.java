/*
 * Abstract binding for the view_custom_title layout with no view fields and no variables. It only
 * passes its constructor arguments to ViewDataBinding and offers static inflate and bind helpers
 * that go through DataBindingUtil for this layout.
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
 * Binding of layout view_custom_title, with the views and variables its callers use.
 */
public abstract class ViewCustomTitleBinding extends ViewDataBinding {
  protected ViewCustomTitleBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ViewCustomTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.view_custom_title, root, attachToRoot);
  }

  @NonNull
  public static ViewCustomTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the caller adds the root view itself.
    return DataBindingUtil.inflate(inflater, R.layout.view_custom_title, null, false);
  }

  public static ViewCustomTitleBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
