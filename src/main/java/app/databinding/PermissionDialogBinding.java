/*
 * Holds typed references to the views of the dialog_permission layout, an image and four text
 * views. A subclass passes the mapped views to the protected constructor, which assigns each final
 * field once. The static inflate and bind methods return the binding that DataBindingUtil makes or
 * finds for the layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.teldetro.mobile.iv.recipient.R;

/**
 * Binding base of layout dialog_permission; the views are the ones PermissionDialogBinding2 passes to this constructor.
 */
public abstract class PermissionDialogBinding extends ViewDataBinding {

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView tvAllow;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvNot;

  @NonNull
  public final TextView tvTitle;

  /**
   * The four TextView arguments are matched by position only, so their order must stay the same as
   * in the subclass's call.
   */
  protected PermissionDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView,
      TextView tvAllow,
      TextView tvMessage,
      TextView tvNot,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.tvAllow = tvAllow;
    this.tvMessage = tvMessage;
    this.tvNot = tvNot;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static PermissionDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.dialog_permission, root, attachToRoot);
  }

  @NonNull
  public static PermissionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.dialog_permission, null, false);
  }

  /**
   * Reuses a binding already stored on the view or creates one; a view of another binding layout
   * gives another class, and the implied cast throws ClassCastException.
   */
  public static PermissionDialogBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
