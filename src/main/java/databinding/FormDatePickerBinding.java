/*
 * Inflates form_date_picker and looks up its five views once, in the constructor: two image
 * buttons, a name text, and date and time edit fields. Callers then read them as fields instead of
 * calling findViewById.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.teldetro.mobile.iv.recipient.R;

/**
 * View binding for form_date_picker, the date question page of a custom form (DatePickerFragment).
 */
public final class FormDatePickerBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final ImageView clearButton;
    @NonNull
    public final TextView nameView;
    @NonNull
    public final ImageView tooltipButton;
    @NonNull
    public final EditText dateView;
    @NonNull
    public final EditText timeView;

    private FormDatePickerBinding(@NonNull View rootView) {
        this.rootView = rootView;
        // Each lookup searches only below the new root, so views with the same id elsewhere in the
        // window are not found.
        this.clearButton = rootView.findViewById(R.id.clear_button);
        this.nameView = rootView.findViewById(R.id.name_view);
        this.tooltipButton = rootView.findViewById(R.id.tooltip_button);
        this.dateView = rootView.findViewById(R.id.date_view);
        this.timeView = rootView.findViewById(R.id.time_view);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static FormDatePickerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FormDatePickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                boolean attachToParent) {
        // Inflates without attaching, so the parent only supplies layout params. The view is added
        // here when attachToParent is true, and that case needs a non-null parent.
        View root = inflater.inflate(R.layout.form_date_picker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FormDatePickerBinding(root);
    }
}
