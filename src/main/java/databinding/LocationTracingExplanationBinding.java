package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.teldetro.mobile.iv.recipient.R;

/**
 * View binding of layout location_tracing_explanation (LocationTracingExplanationActivity).
 */
public final class LocationTracingExplanationBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final Button settingsButton;

  @NonNull
  public final Button continueButton;

  private LocationTracingExplanationBinding(@NonNull ScrollView rootView, @NonNull TextView descriptionText,
      @NonNull Button settingsButton, @NonNull Button continueButton) {
    this.rootView = rootView;
    this.descriptionText = descriptionText;
    this.settingsButton = settingsButton;
    this.continueButton = continueButton;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LocationTracingExplanationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocationTracingExplanationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.location_tracing_explanation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocationTracingExplanationBinding bind(@NonNull View rootView) {
    return new LocationTracingExplanationBinding((ScrollView) rootView,
        (TextView) rootView.findViewById(R.id.description_text),
        (Button) rootView.findViewById(R.id.settings_button),
        (Button) rootView.findViewById(R.id.continue_button));
  }
}
