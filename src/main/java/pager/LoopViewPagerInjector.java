package pager;

import app.event.util.ImageLoader;
import com.teldetro.mobile.iv.recipient.view.loopview.LoopViewPager;

/**
 * Members injector of {@link LoopViewPager}: gives it the application's ImageLoader.
 */
public final class LoopViewPagerInjector {

    public static void inject(LoopViewPager instance, ImageLoader imageLoader) {
        instance.imageLoader = imageLoader;
    }
}
