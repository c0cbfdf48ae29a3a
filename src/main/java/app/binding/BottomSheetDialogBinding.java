/*
 * Holds typed references to the four views of the bottom sheet dialog layout: one TextView and
 * three LinearLayouts. A subclass passes the found views into the protected constructor, which
 * stores each once in a final field. The static inflate methods are the entry point and return an
 * instance of the generated subclass that the data binding library picks for this layout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.res.LayoutIds;

public abstract class BottomSheetDialogBinding extends ViewDataBinding {
    @NonNull
    public final TextView cancelAction;
    @NonNull
    public final LinearLayout deleteMessage;
    @NonNull
    public final LinearLayout historyMenuBottom;
    @NonNull
    public final LinearLayout retryMessage;

    protected BottomSheetDialogBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView cancelAction, LinearLayout deleteMessage, LinearLayout historyMenuBottom, LinearLayout retryMessage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cancelAction = cancelAction;
        this.deleteMessage = deleteMessage;
        this.historyMenuBottom = historyMenuBottom;
        this.retryMessage = retryMessage;
    }

    @NonNull
    public static BottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the library's default binding component, so callers need not supply one.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static BottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and attachToRoot false, so the returned root view belongs to no
        // view group until the caller adds it.
        return ViewDataBinding.<BottomSheetDialogBinding>inflateInternal(inflater, LayoutIds.bottom_sheet_dialog, null, false, component);
    }
}
