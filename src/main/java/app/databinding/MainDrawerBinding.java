/*
 * Holds an abstract base binding for a main screen with a drawer. It keeps public final references
 * to an included app bar, a drawer layout, a navigation menu view, a floating drag layout, an
 * included overlay binding and a menu icon. A subclass passes these in constructor order, and this
 * class only stores them.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.teldetro.mobile.iv.recipient.view.floating.FloatDragLayout;
import com.teldetro.mobile.widget.EBDrawerLayout;
import com.teldetro.mobile.widget.EBNavigationMenuView;
import appbar.AppBarBinding;

public abstract class MainDrawerBinding extends ViewDataBinding {
  @NonNull
  public final AppBarBinding appBar;

  @NonNull
  public final EBDrawerLayout drawerLayout;

  @NonNull
  public final EBNavigationMenuView navigationMenu;

  @NonNull
  public final FloatDragLayout floatDragLayout;

  @NonNull
  public final ContentFrameBinding overlayBinding;

  @NonNull
  public final ImageView menuIcon;

  protected MainDrawerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarBinding appBar, EBDrawerLayout drawerLayout, EBNavigationMenuView navigationMenu,
      FloatDragLayout floatDragLayout, ContentFrameBinding overlayBinding, ImageView menuIcon) {
    // The local field count goes to ViewDataBinding; the constructor then only copies each
    // reference into its field.
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.drawerLayout = drawerLayout;
    this.navigationMenu = navigationMenu;
    this.floatDragLayout = floatDragLayout;
    this.overlayBinding = overlayBinding;
    this.menuIcon = menuIcon;
  }
}
