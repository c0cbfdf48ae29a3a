/*
 * Assigns the given image loader to the view holder's attachmentLoader field; it keeps no state
 * itself.
 */
package app.messages2;

import com.teldetro.mobile.iv.recipient.ui.message.MessageViewHolder;

import app.event.util.ImageLoader;

public final class RecipientMessageBinder {

    public static void bindTarget(MessageViewHolder target, ImageLoader attachmentLoader) {
        target.attachmentLoader = attachmentLoader;
    }
}
