package app.notify;

import app.event.util.ImageLoader;

/**
 * Members injector of {@link ChatNotification}: gives it the application's ImageLoader.
 */
public final class ChatNotificationInjector {

    public static void inject(ChatNotification instance, ImageLoader imageLoader) {
        instance.setImageLoader(imageLoader);
    }
}
