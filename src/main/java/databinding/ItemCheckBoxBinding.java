/*
 * Inflates item_check_box and keeps its LinearLayout root together with the check box and hint
 * text found inside it. The static inflate method does the lookups, and the private constructor
 * only stores the results.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.teldetro.mobile.iv.recipient.R;

/**
 * View binding for item_check_box, a selectable account row: the check box and the hint shown when the account cannot be picked.
 */
public final class ItemCheckBoxBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CheckBox cb;

    @NonNull
    public final TextView mHint;

    private ItemCheckBoxBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cb, @NonNull TextView mHint) {
        this.rootView = rootView;
        this.cb = cb;
        this.mHint = mHint;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCheckBoxBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCheckBoxBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                 boolean attachToParent) {
        // Inflated unattached so the parent gives just layout params. When attachToParent is true
        // the view is added by hand, which needs a non-null parent.
        View root = inflater.inflate(R.layout.item_check_box, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Both lookups search only below the newly inflated root.
        CheckBox cb = root.findViewById(R.id.cb);
        TextView mHint = root.findViewById(R.id.m_hint);
        // The cast requires the layout's root to be a LinearLayout.
        return new ItemCheckBoxBinding((LinearLayout) root, cb, mHint);
    }
}
