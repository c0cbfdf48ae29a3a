/*
 * Stand-in for the OpenTok Android SDK's Stream (see Session.java).
 */
package com.opentok.android;

import java.util.UUID;

public class Stream {
    /**
     * Random here; real stream ids come from the OpenTok service.
     */
    private final String streamId = UUID.randomUUID().toString();
    private final String sessionId;
    private final String name;

    Stream(String sessionId, String name) {
        this.sessionId = sessionId;
        this.name = name;
    }

    public String getStreamId() {
        return streamId;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "Stream{" + streamId + ", session " + sessionId + ", " + name + "}";
    }
}
