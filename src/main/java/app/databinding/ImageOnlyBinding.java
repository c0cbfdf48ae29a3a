/*
 * Base binding exposing a single ImageView as a public final field, set once by a subclass
 * constructor while the other arguments pass straight to ViewDataBinding.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ImageOnlyBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView imageView;

    protected ImageOnlyBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView imageView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
    }
}
