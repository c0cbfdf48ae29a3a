/*
 * Static helper that assigns a given ImageLoader to an OrgSettingsRepository2 instance's
 * imageLoader field.
 */
package app.model;

import app.event.util.ImageLoader;

public final class SettingsAccessor {
    public static void setConfig(
            final OrgSettingsRepository2 repo,
            final ImageLoader imageLoader) {
        repo.imageLoader = imageLoader;
    }
}
