/*
 * Finds and holds the photo view and progress bar inside the item_photoview layout, using view
 * binding rather than data binding. inflate creates the hierarchy and hands its root to bind,
 * which looks up each required child by id and fails fast, naming the first one missing.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.teldetro.mobile.iv.recipient.R;
import com.github.chrisbanes.photoview.PhotoView;

public final class PhotoViewItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final PhotoView photoView;

  @NonNull
  public final ProgressBar progressBar;

  private PhotoViewItemBinding(@NonNull RelativeLayout rootView, @NonNull PhotoView photoView,
      @NonNull ProgressBar progressBar, @NonNull RelativeLayout container) {
    this.rootView = rootView;
    this.photoView = photoView;
    this.progressBar = progressBar;
    this.container = container;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching and adding the view afterwards keeps root pointing at the
    // inflated layout itself, which bind needs. When attachToParent is true, parent must be
    // non-null.
    View root = inflater.inflate(R.layout.item_photoview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoViewItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup, so the error after the block names the view that was not
      // found.
      id = R.id.photoview;
      PhotoView photoView = ViewBindings.findChildViewById(rootView, id);
      if (photoView == null) {
        break missingId;
      }

      id = R.id.progressbar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The container is the root itself, so the root view must be a RelativeLayout or the cast
      // fails.
      RelativeLayout container = (RelativeLayout) rootView;

      return new PhotoViewItemBinding((RelativeLayout) rootView, photoView, progressBar,
          container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
