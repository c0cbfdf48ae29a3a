/*
 * Holds typed references to the eight views of the video confirm dialog layout: title, subtitle
 * and message texts, an icon, a LinearLayout row and three buttons. The protected constructor
 * stores each passed view once in a final field. The inflate overloads create an instance of the
 * generated subclass from that layout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.res.LayoutIds;

public abstract class VideoConfirmDialogBinding extends ViewDataBinding {
    @NonNull
    public final Button primaryButton;
    @NonNull
    public final TextView messageText;
    @NonNull
    public final LinearLayout buttonRow;
    @NonNull
    public final Button secondaryButton;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final Button tertiaryButton;

    /**
     * Subclasses must pass views in this parameter order; a mismatch puts a view in the wrong
     * field or fails the caller's cast before this runs.
     */
    protected VideoConfirmDialogBinding(Object _bindingComponent, View _root, int _localFieldCount, Button primaryButton, TextView messageText, LinearLayout buttonRow, Button secondaryButton, TextView titleText, ImageView icon, TextView subtitleText, Button tertiaryButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.primaryButton = primaryButton;
        this.messageText = messageText;
        this.buttonRow = buttonRow;
        this.secondaryButton = secondaryButton;
        this.titleText = titleText;
        this.icon = icon;
        this.subtitleText = subtitleText;
        this.tertiaryButton = tertiaryButton;
    }

    @NonNull
    public static VideoConfirmDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static VideoConfirmDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Parent and attach flag pass through to the inflater; with attachToRoot true the view is
        // added to root as part of inflation.
        return ViewDataBinding.<VideoConfirmDialogBinding>inflateInternal(inflater, LayoutIds.dialog_video_confirm, root, attachToRoot, component);
    }
}
