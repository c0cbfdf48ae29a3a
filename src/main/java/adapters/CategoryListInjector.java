package adapters;

import app.event.util.ImageLoader;

/**
 * Members injector of {@link CategoryListAdapter}: gives it the application's ImageLoader.
 */
public final class CategoryListInjector {

    public static void inject(CategoryListAdapter instance, ImageLoader imageLoader) {
        instance.imageLoader = imageLoader;
    }
}
