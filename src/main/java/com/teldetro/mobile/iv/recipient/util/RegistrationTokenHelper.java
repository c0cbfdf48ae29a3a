/*
 * Supplies the push registration token to an optional callback. A token already stored in
 * AppPreferences is returned at once. Otherwise FirebaseMessaging is asked for a token, and
 * handleTokenTask stores a non-null result through setRegistrationId, which also updates
 * AppConfig. A failed task or a null token reports null to the callback. The callback may
 * therefore run right away or later, when the task completes.
 */
package com.teldetro.mobile.iv.recipient.util;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

public class RegistrationTokenHelper {

    public interface TokenCallback {
        void onToken(@Nullable String token);
    }

    public static void fetchRegistrationToken(@Nullable TokenCallback callback) {
        final AppPreferences prefs = AppPreferences.getInstance();
        final String existingToken = prefs.getRegistrationId();

        if (TextUtils.isEmpty(existingToken)) {
            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(
                    task -> handleTokenTask(callback, prefs, task)
            );
        } else if (callback != null) {
            callback.onToken(existingToken);
        }
    }

    /**
     * A failed task and a successful task with a null token both report null, and in those cases
     * nothing is stored.
     */
    private static void handleTokenTask(TokenCallback callback, AppPreferences prefs, Task<String> task) {
        if (!task.isSuccessful()) {
            if (callback != null) {
                callback.onToken(null);
            }
            return;
        }

        final String token = task.getResult();
        if (token != null) {
            prefs.setRegistrationId(token);
            if (callback != null) {
                callback.onToken(token);
            }
        } else if (callback != null) {
            callback.onToken(null);
        }
    }
}
