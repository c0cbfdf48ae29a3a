/*
 * Lets an outside caller set a feed fragment's image loader directly.
 */
package app.alerts2;

import app.event.util.ImageLoader;

public final class FieldInjector {

    public static void injectField(FeedFragment fragment, ImageLoader imageLoader) {
        fragment.imageLoader = imageLoader;
    }

}
