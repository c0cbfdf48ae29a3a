/*
 * Holds typed references to the views of a loading row: an icon, a RelativeLayout, a title, a
 * progress bar, a footer layout and a message text. A subclass that maps the inflated layout
 * supplies each view to the constructor. The constructor stores each view in a public final field.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class LoadingItemBinding extends ViewDataBinding {

    @NonNull
    public final ImageView icon;
    @NonNull
    public final RelativeLayout root;
    @NonNull
    public final TextView title;
    @NonNull
    public final ProgressBar progress;
    @NonNull
    public final LinearLayout footer;
    @NonNull
    public final TextView message;

    /**
     * root2 fills the public root field, while root goes to ViewDataBinding as the top-level view.
     * localFieldCount tells the base class how many observed sources the subclass tracks.
     */
    protected LoadingItemBinding(
        Object bindingComponent, View root, int localFieldCount, ImageView icon,
        RelativeLayout root2, TextView title, ProgressBar progress,
        LinearLayout footer, TextView message
    ) {
        super(bindingComponent, root, localFieldCount);
        this.icon = icon;
        this.root = root2;
        this.title = title;
        this.progress = progress;
        this.footer = footer;
        this.message = message;
    }
}
