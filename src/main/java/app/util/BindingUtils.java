package app.util;

import app.event.util.ImageLoader;
import app.util.DashboardAdapter;

/**
 * Members injector of {@link DashboardAdapter.DashboardViewHolder}: gives it the application's ImageLoader.
 */
public final class BindingUtils {

    public static void setTarget(DashboardAdapter.DashboardViewHolder instance, ImageLoader imageLoader) {
        instance.setImageLoader(imageLoader);
    }
}
