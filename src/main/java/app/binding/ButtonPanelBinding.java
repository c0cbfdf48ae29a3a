/*
 * Holds typed, non-null references to the seven views of a panel: title and message texts, a left
 * and a right icon, a primary and a secondary button, and a RelativeLayout root. The protected
 * constructor is the only way in: a subclass finds the views and passes them in this order, and
 * each is stored once in a final field. No inflate method is declared here, so creation goes
 * through a subclass.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ButtonPanelBinding extends ViewDataBinding {
    @NonNull
    public final Button primaryButton;
    @NonNull
    public final RelativeLayout root;
    @NonNull
    public final TextView messageText;
    @NonNull
    public final ImageView leftIcon;
    @NonNull
    public final ImageView rightIcon;
    @NonNull
    public final Button secondaryButton;
    @NonNull
    public final TextView titleText;

    protected ButtonPanelBinding(Object _bindingComponent, View _root, int _localFieldCount, Button primaryButton, RelativeLayout root, TextView messageText, ImageView leftIcon, ImageView rightIcon, Button secondaryButton, TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.primaryButton = primaryButton;
        this.root = root;
        this.messageText = messageText;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.secondaryButton = secondaryButton;
        this.titleText = titleText;
    }
}
