/*
 * Abstract binding base holding a single AppCompatSpinner, which the constructor stores after the
 * ViewDataBinding setup.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class SpinnerBinding extends ViewDataBinding {

    // views
    @NonNull
    public final androidx.appcompat.widget.AppCompatSpinner spinner;

    protected SpinnerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatSpinner spinner
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.spinner = spinner;
    }
}
