package app.contact.viewmodel;

import app.event.util.ImageLoader;

/**
 * Members injector of {@link IncidentViewModel}: gives it the application's ImageLoader.
 */
public final class IncidentViewModelInjector {

    public static void inject(IncidentViewModel instance, ImageLoader imageLoader) {
        instance.setImageLoader(imageLoader);
    }
}
