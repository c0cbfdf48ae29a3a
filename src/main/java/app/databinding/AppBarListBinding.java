/*
 * Holds the views of a list screen for data binding: an included app bar binding, a ListView and a
 * status TextView. A concrete subclass finds these views in the inflated layout and passes them up
 * through the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class AppBarListBinding extends ViewDataBinding {
    @NonNull
    public final appbar.AppBarBinding appBarBinding;
    @NonNull
    public final ListView listView;
    @NonNull
    public final TextView statusText;

    /**
     * Each view is stored once in a final public field, so callers read the same references for
     * the life of the binding.
     */
    protected AppBarListBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                appbar.AppBarBinding appBarBinding, ListView listView, TextView statusText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBarBinding = appBarBinding;
        this.listView = listView;
        this.statusText = statusText;
    }
}
