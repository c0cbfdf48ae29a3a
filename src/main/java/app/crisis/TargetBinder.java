/*
 * Stores the given ImageLoader in the view holder's imageLoader field, replacing any earlier one.
 */
package app.crisis;

import app.event.util.ImageLoader;

public final class TargetBinder {
    public static void setTarget(CrisisEventAdapter.EventViewHolder target, ImageLoader imageLoader) {
        target.imageLoader = imageLoader;
    }
}
