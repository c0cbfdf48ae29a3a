/*
 * Abstract ViewDataBinding adding no views or variables; its constructor only forwards component,
 * root and field count.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class GenericBindingBase extends ViewDataBinding {

    protected GenericBindingBase(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
