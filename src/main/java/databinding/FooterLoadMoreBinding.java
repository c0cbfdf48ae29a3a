/*
 * View binding for a layout whose root is a single TextView. That root is the only view kept, and
 * both inflate overloads end in the private constructor.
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
 * View binding for footer_load_more, the "Load more" row LoadMoreListView adds under its items.
 */
public final class FooterLoadMoreBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    private FooterLoadMoreBinding(@NonNull TextView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static FooterLoadMoreBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FooterLoadMoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                boolean attachToParent) {
        // Inflates with attach set to false, so the parent supplies only layout params. The view
        // is added explicitly below, which needs a non-null parent when attachToParent is true.
        // The cast needs the layout's root to be a TextView.
        View root = inflater.inflate(R.layout.footer_load_more, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FooterLoadMoreBinding((TextView) root);
    }
}
