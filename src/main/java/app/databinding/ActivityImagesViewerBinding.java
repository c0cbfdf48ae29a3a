/*
 * Wraps the inflated image-viewer layout and exposes its root RelativeLayout and the
 * HackyViewPager with id vp_images. Both inflate overloads end in bind, which finds the pager
 * under the root and builds the binding. Because the layout is inflated unattached and added to
 * the parent afterwards, bind always runs on the layout's own root.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.teldetro.mobile.iv.recipient.R;
import com.teldetro.mobile.widget.HackyViewPager;

public final class ActivityImagesViewerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final HackyViewPager vpImages;

  private ActivityImagesViewerBinding(@NonNull RelativeLayout rootView,
      @NonNull HackyViewPager vpImages) {
    this.rootView = rootView;
    this.vpImages = vpImages;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImagesViewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImagesViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes root the layout's own RelativeLayout rather than the
    // parent. When attachToParent is true, the parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.activity_images_viewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImagesViewerBinding bind(@NonNull View rootView) {
    int id;
    // If the lookup returns null, control breaks out of this block to the shared error path below
    // instead of returning.
    missingId: {
      id = R.id.vp_images;
      HackyViewPager vpImages = ViewBindings.findChildViewById(rootView, id);
      if (vpImages == null) {
        break missingId;
      }

      // The cast assumes rootView is this layout's RelativeLayout root; any other view type throws
      // ClassCastException.
      return new ActivityImagesViewerBinding((RelativeLayout) rootView, vpImages);
    }
    // Turns the numeric id back into its resource name so the exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
