/*
 * Stand-in for the OpenTok Android SDK's Publisher (see Session.java). The capturer only records
 * whether capture was stopped; no camera is opened.
 */
package com.opentok.android;

import android.content.Context;

public class Publisher extends PublisherKit {

    public static class Capturer {
        private boolean capturing = true;

        public void stopCapture() {
            capturing = false;
        }

        public boolean isCaptureStarted() {
            return capturing;
        }
    }

    private final Capturer capturer = new Capturer();

    public Publisher(Context context, String name) {
        super(name);
    }

    public Capturer getCapturer() {
        return capturer;
    }
}
