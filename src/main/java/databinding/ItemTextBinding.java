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
 * View binding of layout item_text: a text row (one row of TextItemAdapter, where it is the label)
 * with a status line below it (the migration account and organization lists, where the text is the
 * name).
 */
public final class ItemTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView label;

  /** The same view as label, under the name the migration lists use. */
  @NonNull
  public final TextView mName;

  @NonNull
  public final TextView mStatus;

  private ItemTextBinding(@NonNull LinearLayout rootView, @NonNull TextView label,
      @NonNull TextView mStatus) {
    this.rootView = rootView;
    this.label = label;
    this.mName = label;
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
    return bind(root);
  }

  @NonNull
  public static ItemTextBinding bind(@NonNull View rootView) {
    return new ItemTextBinding((LinearLayout) rootView, rootView.findViewById(R.id.label),
        rootView.findViewById(R.id.m_status));
  }
}
