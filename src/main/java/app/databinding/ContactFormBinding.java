/*
 * Abstract binding base for the new-message layout. It holds an included app bar plus a back
 * button, checkbox, name and email inputs, images, progress bar, layouts and three text views, all
 * as public final fields. Instances come from the static factories, which hand the layout to
 * DataBindingUtil so it builds the matching concrete binding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import appbar.AppBarBinding;
import com.teldetro.mobile.iv.recipient.R;

public abstract class ContactFormBinding extends ViewDataBinding {

    // views
    @NonNull
    public final AppBarBinding appBar;
    @NonNull
    public final android.widget.ImageButton backButton;
    @NonNull
    public final android.widget.CheckBox enableCheckBox;
    @NonNull
    public final android.widget.EditText nameInput;
    @NonNull
    public final android.widget.EditText emailInput;
    @NonNull
    public final android.widget.ImageView logoImage;
    @NonNull
    public final android.widget.ProgressBar loadingProgress;
    @NonNull
    public final android.widget.ImageView iconImage;
    @NonNull
    public final android.widget.RelativeLayout containerLayout;
    @NonNull
    public final android.widget.LinearLayout contentLayout;
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final android.widget.TextView subtitleText;
    @NonNull
    public final android.widget.TextView messageText;

    /**
     * Fields are assigned in parameter order from the views a subclass mapped. Where types match,
     * as with the two EditText inputs or the ImageViews, swapped arguments would land in the wrong
     * field without a compile error.
     */
    protected ContactFormBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppBarBinding appBar
        , android.widget.ImageButton backButton
        , android.widget.CheckBox enableCheckBox
        , android.widget.EditText nameInput
        , android.widget.EditText emailInput
        , android.widget.ImageView logoImage
        , android.widget.ProgressBar loadingProgress
        , android.widget.ImageView iconImage
        , android.widget.RelativeLayout containerLayout
        , android.widget.LinearLayout contentLayout
        , android.widget.TextView titleText
        , android.widget.TextView subtitleText
        , android.widget.TextView messageText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.backButton = backButton;
        this.enableCheckBox = enableCheckBox;
        this.nameInput = nameInput;
        this.emailInput = emailInput;
        this.logoImage = logoImage;
        this.loadingProgress = loadingProgress;
        this.iconImage = iconImage;
        this.containerLayout = containerLayout;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.messageText = messageText;
    }

    @NonNull
    public static ContactFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        // With attachToRoot false the inflated root is not added to the parent; the parent is
        // still used for the layout parameters.
        return DataBindingUtil.inflate(inflater, R.layout.new_message, root, attachToRoot);
    }

    @NonNull
    public static ContactFormBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the overload above with a null parent and attachToRoot false.
        return DataBindingUtil.inflate(inflater, R.layout.new_message, null, false);
    }

    public static ContactFormBinding bind(@NonNull View view) {
        // Returns the binding for a view already inflated from a binding layout, creating it if
        // needed.
        return DataBindingUtil.bind(view);
    }
}
