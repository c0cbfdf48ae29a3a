/*
 * Holds the four text views of the address-info layout and creates them by inflating
 * R.layout.layout_address_info. The one-argument inflate passes the default binding component to
 * the two-argument form, which inflates with no parent and does not attach, so the caller must
 * place the returned root view in a hierarchy itself.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.teldetro.mobile.iv.recipient.R;

/**
 * The text view fields are final and set once in the constructor, so callers read them directly
 * and never need a lookup by id.
 */
public abstract class AddressInfoBinding extends ViewDataBinding {
    @NonNull
    public final TextView firstLine;
    @NonNull
    public final TextView secondLine;
    @NonNull
    public final TextView thirdLine;
    @NonNull
    public final TextView fourthLine;

    protected AddressInfoBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView firstLine, TextView secondLine, TextView thirdLine, TextView fourthLine) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstLine = firstLine;
        this.secondLine = secondLine;
        this.thirdLine = thirdLine;
        this.fourthLine = fourthLine;
    }

    @NonNull
    public static AddressInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AddressInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // The cast holds only when the binding built for this layout is a subclass of this type;
        // otherwise it throws ClassCastException.
        return (AddressInfoBinding) ViewDataBinding.inflateInternal(inflater, R.layout.layout_address_info, null, false, component);
    }

}
