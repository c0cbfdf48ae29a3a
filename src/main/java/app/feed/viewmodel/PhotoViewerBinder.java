package app.feed.viewmodel;

import app.event.util.ImageLoader;
import com.teldetro.mobile.iv.recipient.ui.local.PhotoViewerActivity;

public final class PhotoViewerBinder {
  /**
   * Writes the field directly, so imageLoader must stay public in PhotoViewerActivity.
   */
  public static void bindPhotoViewerModel(PhotoViewerActivity target, ImageLoader imageLoader) {
    target.imageLoader = imageLoader;
  }
}
