package app.replies;

import app.event.util.ImageLoader;

public final class RepliesInjector {

    public static void inject(RepliesAdapter obj, ImageLoader field) {
        obj.imageLoader = field;
    }

}
