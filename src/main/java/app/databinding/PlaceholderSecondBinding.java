/*
 * Abstract binding with no fields of its own; its constructor forwards the component, root and
 * local field count unchanged to ViewDataBinding.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class PlaceholderSecondBinding extends ViewDataBinding {
  protected PlaceholderSecondBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
