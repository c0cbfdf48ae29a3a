/*
 * Abstract binding base exposing one ClearEditText, which a subclass constructor hands in
 * alongside the arguments passed to ViewDataBinding.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class ClearEditTextBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final com.teldetro.mobile.widget.ClearEditText editText;

    protected ClearEditTextBinding(Object bindingComponent, View root, int localFieldCount
        , com.teldetro.mobile.widget.ClearEditText editText
        ) {
        super(bindingComponent, root, localFieldCount);
        this.editText = editText;
    }
}
