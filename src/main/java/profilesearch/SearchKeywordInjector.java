package profilesearch;

import app.event.util.ImageLoader;
import com.teldetro.mobile.iv.recipient.ui.profile.search.KeywordAdapter;

/**
 * Members injector of {@link KeywordAdapter}: gives it the application's ImageLoader.
 */
public final class SearchKeywordInjector {

    public static void inject(KeywordAdapter instance, ImageLoader imageLoader) {
        instance.setImageLoader(imageLoader);
    }
}
