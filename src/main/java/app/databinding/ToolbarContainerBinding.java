/*
 * Abstract binding holding the included app bar binding, a FrameLayout and a container
 * LinearLayout. It declares no inflate methods and binds no variables; a generated subclass fills
 * the fields through the protected constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import appbar.AppBarBinding;

public abstract class ToolbarContainerBinding extends ViewDataBinding {

  /**
   * Binding of an included layout, so the toolbar's own views are reached through this object.
   */
  @NonNull
  public final AppBarBinding toolbar;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final LinearLayout container;

  protected ToolbarContainerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarBinding toolbar, FrameLayout frame, LinearLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.frame = frame;
    this.container = container;
  }
}
