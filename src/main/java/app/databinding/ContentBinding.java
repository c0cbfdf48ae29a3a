/*
 * Builds a plain view binding for layout dialog_content: inflate creates the view tree, and bind
 * finds tv_content in it and checks that it is there before making the binding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.teldetro.mobile.iv.recipient.R;

/**
 * View binding for dialog_content: a full-screen frame with the explanation text that
 * ContentDialog shows before asking for the camera permission.
 */
public final class ContentBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView tvContent;

    private ContentBinding(@NonNull FrameLayout rootView, @NonNull TextView tvContent) {
        this.rootView = rootView;
        this.tvContent = tvContent;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ContentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                         boolean attachToParent) {
        // The view is always inflated with attachToRoot false, so the parent only supplies layout
        // parameters. The view is added just below, and parent must be non-null when
        // attachToParent is true or addView throws.
        View root = inflater.inflate(R.layout.dialog_content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ContentBinding bind(@NonNull View rootView) {
        TextView tvContent = rootView.findViewById(R.id.tv_content);
        // A missing view fails at once, with the id in the message, instead of leaving a null
        // field.
        if (tvContent == null) {
            throw new NullPointerException("Missing required view with ID: tv_content");
        }
        // The root is cast to FrameLayout, so binding a tree whose root is another type throws
        // ClassCastException.
        return new ContentBinding((FrameLayout) rootView, tvContent);
    }
}
