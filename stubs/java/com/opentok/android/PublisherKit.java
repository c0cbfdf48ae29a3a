/*
 * Stand-in for the OpenTok Android SDK's PublisherKit (see Session.java): holds the listener and
 * the stream the session gives it.
 */
package com.opentok.android;

public class PublisherKit {

    public interface PublisherListener {
        void onStreamCreated(PublisherKit publisher, Stream stream);

        void onStreamDestroyed(PublisherKit publisher, Stream stream);

        void onError(PublisherKit publisher, OpentokError error);
    }

    private final String name;
    private PublisherListener listener;
    private Stream stream;

    protected PublisherKit(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Stream getStream() {
        return stream;
    }

    public void setPublisherListener(PublisherListener listener) {
        this.listener = listener;
    }

    void attach(Stream newStream) {
        stream = newStream;
        if (listener != null) {
            listener.onStreamCreated(this, newStream);
        }
    }

    void detach() {
        Stream old = stream;
        stream = null;
        if (old != null && listener != null) {
            listener.onStreamDestroyed(this, old);
        }
    }

    void notifyError(OpentokError error) {
        if (listener != null) {
            listener.onError(this, error);
        }
    }

    /**
     * Only drops the stream and listener here; nothing native is released, unlike the SDK's
     * destroy, which tears down the publisher.
     */
    public void destroy() {
        stream = null;
        listener = null;
    }
}
