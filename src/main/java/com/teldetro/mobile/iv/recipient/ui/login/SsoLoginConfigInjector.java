/*
 * Stores the given ImageLoader into SSOLoginConfigActivity's imageLoader field, unchecked, so null
 * is kept as given.
 */
package com.teldetro.mobile.iv.recipient.ui.login;

import app.event.util.ImageLoader;

public final class SsoLoginConfigInjector {
    public static void injectConfig(SSOLoginConfigActivity activity, ImageLoader imageLoader) {
        activity.imageLoader = imageLoader;

    }

}
