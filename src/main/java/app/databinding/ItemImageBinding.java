/*
 * Abstract data binding for the item_image layout. It exposes an ImageView and a ProgressBar that
 * sit alongside each other. No variables are declared, so showing one view or the other is left to
 * code that holds this binding. The static inflate methods inflate R.layout.item_image through
 * ViewDataBinding.inflateInternal.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.teldetro.mobile.iv.recipient.R;

public abstract class ItemImageBinding extends ViewDataBinding {

  @NonNull
  public final ImageView image;

  @NonNull
  public final ProgressBar loadingProgress;

  /**
   * Stores the two views that the concrete subclass located. The base class receives the root and
   * the local field count.
   */
  protected ItemImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView image, ProgressBar loadingProgress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.loadingProgress = loadingProgress;
  }

  @NonNull
  public static ItemImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, which is null unless the app has set one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout parameters, and the caller adds the
    // view to a parent itself.
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_image, root, attachToRoot, component);
  }
}
