/*
 * Declares the two views of the keyword-subscribe-success dialog layout, a confirm button and a
 * message text, for code that wires them directly. Instances come from the inflate overloads,
 * which inflate with no parent, so whatever shows the dialog attaches the root itself.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.teldetro.mobile.iv.recipient.R;

public abstract class KeywordSubscribeSuccessDialogBinding extends ViewDataBinding {

    @NonNull
    public final Button confirmButton;

    @NonNull
    public final TextView messageText;

    protected KeywordSubscribeSuccessDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                                   Button confirmButton, TextView messageText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.confirmButton = confirmButton;
        this.messageText = messageText;
    }

    @NonNull
    public static KeywordSubscribeSuccessDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static KeywordSubscribeSuccessDialogBinding inflate(@NonNull LayoutInflater inflater,
                                                               @Nullable Object component) {
        // The cast holds only if the data binding mapper returns a subclass of this type for
        // dialog_keyword_subscribe_success.
        return (KeywordSubscribeSuccessDialogBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_keyword_subscribe_success, null, false, component);
    }
}
