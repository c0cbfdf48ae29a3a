/*
 * Abstract binding base that holds the four views of an action card, two images, a button and a
 * title, as public final fields set once by a subclass constructor.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class CardActionBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final android.widget.ImageView imageView;
    @NonNull
    public final android.widget.Button actionButton;
    @NonNull
    public final android.widget.ImageView secondaryImage;
    @NonNull
    public final android.widget.TextView titleView;

    /**
     * localFieldCount tells the base class how many observables the subclass will register.
     */
    protected CardActionBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.ImageView imageView
        , android.widget.Button actionButton
        , android.widget.ImageView secondaryImage
        , android.widget.TextView titleView
        ) {
        super(bindingComponent, root, localFieldCount);
        this.imageView = imageView;
        this.actionButton = actionButton;
        this.secondaryImage = secondaryImage;
        this.titleView = titleView;
    }
}
