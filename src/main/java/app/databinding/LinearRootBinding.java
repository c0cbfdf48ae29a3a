package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of a plain view that a data-bound layout holds by tag: bind wraps the view, which
 * is also the root.
 */
public final class LinearRootBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private LinearRootBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LinearRootBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new LinearRootBinding(rootView);
  }
}
