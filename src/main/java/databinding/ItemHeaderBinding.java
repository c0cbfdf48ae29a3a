/*
 * View binding for item_header, whose root is a lone TextView and the only view it keeps. Both
 * inflate overloads build it through the private constructor.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.teldetro.mobile.iv.recipient.R;

/**
 * View binding for item_header, the header row above the account picker's rows.
 */
public final class ItemHeaderBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    private ItemHeaderBinding(@NonNull TextView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                 boolean attachToParent) {
        // Not attached here, so the parent lends only layout params. The addView below needs a
        // non-null parent, and the cast needs a TextView root.
        View root = inflater.inflate(R.layout.item_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new ItemHeaderBinding((TextView) root);
    }
}
