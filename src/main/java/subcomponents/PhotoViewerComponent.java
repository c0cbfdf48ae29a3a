package subcomponents;

import dagger.android.AndroidInjector;

import com.teldetro.mobile.iv.recipient.ui.local.PhotoViewerActivity;

/**
 * Screen subcomponent for {@link PhotoViewerActivity}, reached through the application's dispatching injector.
 * Its builder is seeded with the screen instance through {@link Builder#setPhotoViewer}.
 */
public interface PhotoViewerComponent extends AndroidInjector<PhotoViewerActivity> {

    @Override
    void inject(PhotoViewerActivity photoViewer);

    abstract class Builder extends AndroidInjector.Builder<PhotoViewerActivity> {

        @Override
        public abstract PhotoViewerComponent build();

        public abstract void setPhotoViewer(PhotoViewerActivity photoViewer);

        @Override
        public void seedInstance(PhotoViewerActivity photoViewer) {
            setPhotoViewer(photoViewer);
        }
    }
}
