package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.teldetro.mobile.iv.recipient.R;

/**
 * View binding for item_text, a list row with a name and, below it, a status line (migration account and organization lists).
 */
public final class ItemTextBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView mName;

    @NonNull
    public final TextView mStatus;

    private ItemTextBinding(@NonNull LinearLayout rootView, @NonNull TextView mName, @NonNull TextView mStatus) {
        this.rootView = rootView;
        this.mName = mName;
        this.mStatus = mStatus;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                 boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        TextView mName = root.findViewById(R.id.m_name);
        TextView mStatus = root.findViewById(R.id.m_status);
        return new ItemTextBinding((LinearLayout) root, mName, mStatus);
    }
}
