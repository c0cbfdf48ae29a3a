package app.feed.viewmodel;

import app.event.util.ImageLoader;
import com.teldetro.mobile.iv.recipient.ui.local.ImagesViewerActivity;

public final class ImagesViewerBinder {
  /**
   * Writes the field directly, so imageLoader must stay public in ImagesViewerActivity.
   */
  public static void bindImagesViewerModel(ImagesViewerActivity target, ImageLoader imageLoader) {
    target.imageLoader = imageLoader;
  }
}
