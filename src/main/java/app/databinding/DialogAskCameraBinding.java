/*
 * Abstract binding for dialog_ask_camera that declares no view fields and no variables, so callers
 * only get the root through the base class. The constructor passes its arguments straight to
 * ViewDataBinding. The inflate and bind methods let DataBindingUtil create the concrete binding or
 * look it up.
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
 * Binding of layout dialog_ask_camera, with the views and variables its callers use.
 */
public abstract class DialogAskCameraBinding extends ViewDataBinding {
  protected DialogAskCameraBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static DialogAskCameraBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.dialog_ask_camera, root, attachToRoot);
  }

  @NonNull
  public static DialogAskCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.dialog_ask_camera, null, false);
  }

  public static DialogAskCameraBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
