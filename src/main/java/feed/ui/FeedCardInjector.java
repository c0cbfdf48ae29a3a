package feed.ui;

import app.event.util.ImageLoader;
import com.teldetro.mobile.iv.recipient.ui.local.feedcard.FeedCardView;

/**
 * Members injector of {@link FeedCardView}: gives it the application's ImageLoader.
 */
public final class FeedCardInjector {

    public static void inject(FeedCardView instance, ImageLoader imageLoader) {
        instance.imageLoader = imageLoader;
    }
}
