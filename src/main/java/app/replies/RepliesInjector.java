package app.replies;

import app.event.util.ImageLoader;

/**
 * Members injector of {@link RepliesAdapter}: gives it the application's ImageLoader.
 */
public final class RepliesInjector {

    public static void inject(RepliesAdapter instance, ImageLoader imageLoader) {
        instance.imageLoader = imageLoader;
    }
}
