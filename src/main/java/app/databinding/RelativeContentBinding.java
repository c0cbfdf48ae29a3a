/*
 * Holds a header RelativeLayout and a body LinearLayout as final fields of an abstract binding; a
 * subclass looks the views up and passes them to the constructor, which stores them once the base
 * class is set up.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class RelativeContentBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final LinearLayout bodyLayout;

  protected RelativeContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout headerLayout, LinearLayout bodyLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerLayout = headerLayout;
    this.bodyLayout = bodyLayout;
  }
}
