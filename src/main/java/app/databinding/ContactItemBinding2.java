/*
 * Holds typed references to the views of a contact row: a button, a circular avatar image, a
 * container layout, a RelativeLayout, and title and subtitle texts. A subclass that maps the
 * inflated layout passes each view to the constructor. The constructor stores each view in a
 * public final field, so callers reach the views without lookups.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class ContactItemBinding2 extends ViewDataBinding {

    @NonNull
    public final Button button;
    @NonNull
    public final CircleImageView avatar;
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final RelativeLayout root;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView subtitle;

    /**
     * root2 fills the public root field, while the separate root argument goes to ViewDataBinding
     * as the layout's top-level view.
     */
    protected ContactItemBinding2(
        Object bindingComponent, View root, int localFieldCount, Button button,
        CircleImageView avatar, LinearLayout container, RelativeLayout root2,
        TextView title, TextView subtitle
    ) {
        super(bindingComponent, root, localFieldCount);
        this.button = button;
        this.avatar = avatar;
        this.container = container;
        this.root = root2;
        this.title = title;
        this.subtitle = subtitle;
    }
}
