/*
 * Assigns the image loader straight into the view model's public field.
 */
package app.replies;

import app.event.util.ImageLoader;

public final class MessageDetailInjector {

    public static void inject(MessageDetailViewModel instance, ImageLoader imageLoader) {
        instance.imageLoader = imageLoader;
    }

}
