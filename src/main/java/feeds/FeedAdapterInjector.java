package feeds;

import app.event.util.ImageLoader;

/**
 * Members injector of {@link FeedAdapter}: gives it the application's ImageLoader.
 */
public final class FeedAdapterInjector {

    public static void inject(FeedAdapter instance, ImageLoader imageLoader) {
        instance.setImageLoader(imageLoader);
    }
}
