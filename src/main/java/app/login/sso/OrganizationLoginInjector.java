package app.login.sso;

import app.event.util.ImageLoader;

/**
 * Members injector of {@link OrganizationLoginViewModel}: gives it the application's ImageLoader.
 */
public final class OrganizationLoginInjector {

    public static void inject(OrganizationLoginViewModel instance, ImageLoader imageLoader) {
        instance.setLogoLoader(imageLoader);
    }
}
