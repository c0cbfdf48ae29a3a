/*
 * Copies the given image loader into the adapter's imageLoader field, replacing whatever it held
 * before.
 */
package app.profile;

import com.teldetro.mobile.iv.recipient.ui.profile.KeywordAdapter;

import app.event.util.ImageLoader;

public final class ProfileFieldWriter {
    public static void bindHandler(KeywordAdapter adapter, ImageLoader imageLoader) {
        adapter.imageLoader = imageLoader;
    }
}
