package adapters;

import app.event.util.ImageLoader;

/**
 * Members injector of {@link AdapterContract}: gives it the application's ImageLoader.
 */
public final class AdapterContractInjector {

    public static void inject(AdapterContract instance, ImageLoader imageLoader) {
        instance.imageLoader = imageLoader;
    }
}
