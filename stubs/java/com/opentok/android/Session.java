/*
 * Stand-in for the OpenTok Android SDK (com.opentok.android:opentok-android-sdk 2.15.3), which needs
 * native code, a camera and the OpenTok cloud that this host lacks. Only the members that
 * ui/PanicSessionController calls. The session "connects" at once and the callbacks are posted on
 * the main looper as the SDK does; a published publisher gets a stream (onStreamCreated), an
 * unpublished one loses it (onStreamDestroyed). No media is captured or sent.
 */
package com.opentok.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class Session {

    public interface SessionListener {
        void onConnected(Session session);

        void onDisconnected(Session session);

        void onStreamReceived(Session session, Stream stream);

        void onStreamDropped(Session session, Stream stream);

        void onError(Session session, OpentokError error);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String apiKey;
    private final String sessionId;
    private SessionListener listener;
    private boolean connected;

    public Session(Context context, String apiKey, String sessionId) {
        this.apiKey = apiKey;
        this.sessionId = sessionId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionListener(SessionListener listener) {
        this.listener = listener;
    }

    public void connect(String token) {
        handler.post(() -> {
            if (listener == null) {
                return;
            }
            if (apiKey == null || sessionId == null || token == null) {
                listener.onError(this, new OpentokError(OpentokError.ErrorCode.InvalidSessionId,
                        "session id, api key and token are required"));
                return;
            }
            connected = true;
            listener.onConnected(this);
        });
    }

    public void publish(PublisherKit publisher) {
        if (publisher == null) {
            return;
        }
        handler.post(() -> {
            if (!connected) {
                publisher.notifyError(new OpentokError(OpentokError.ErrorCode.SessionNotConnected,
                        "session not connected"));
                return;
            }
            publisher.attach(new Stream(sessionId, publisher.getName()));
        });
    }

    public void unpublish(PublisherKit publisher) {
        handler.post(publisher::detach);
    }

    public void disconnect() {
        handler.post(() -> {
            if (connected) {
                connected = false;
                if (listener != null) {
                    listener.onDisconnected(this);
                }
            }
        });
    }
}
