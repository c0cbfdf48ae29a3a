// Stand-in for the Agora RTC SDK 3.x class io.agora.rtc.RtcEngine (native code and a camera the
// host lacks). Only the members the app calls; it keeps the call state and reports leaving the
// channel to the event handler, so the call flow runs.
package io.agora.rtc;

import android.content.Context;
import android.view.SurfaceView;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

public abstract class RtcEngine {
    private static RtcEngine instance;

    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        // The app id is not checked, and a second create before destroy returns the engine holding
        // the first handler.
        if (instance == null) instance = new Engine(handler);
        return instance;
    }

    public static synchronized void destroy() {
        instance = null;
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    public abstract int joinChannelWithUserAccount(String token, String channelName, String userAccount);
    public abstract int leaveChannel();
    public abstract int enableVideo();
    public abstract int enableLocalAudio(boolean enabled);
    public abstract int muteLocalAudioStream(boolean muted);
    public abstract int enableLocalVideo(boolean enabled);
    public abstract int switchCamera();
    public abstract int setupLocalVideo(VideoCanvas local);
    public abstract int setupRemoteVideo(VideoCanvas remote);
    public abstract int setVideoEncoderConfiguration(VideoEncoderConfiguration config);

    static final class Engine extends RtcEngine {
        private final IRtcEngineEventHandler handler;
        String channel;
        boolean videoEnabled, localAudio = true, audioMuted, localVideo = true;

        Engine(IRtcEngineEventHandler handler) { this.handler = handler; }

        /**
         * Joining fires no callback here and the token is ignored, whereas the SDK reports
         * onJoinChannelSuccess and, as others join, onUserJoined.
         */
        @Override public int joinChannelWithUserAccount(String token, String channelName, String userAccount) {
            if (channelName == null || channelName.isEmpty()) return -2;
            channel = channelName;
            return 0;
        }
        @Override public int leaveChannel() {
            if (channel == null) return 0;
            channel = null;
            // The stub calls onLeaveChannel at once on the caller's thread; the SDK reports it
            // later from its own callback thread.
            if (handler != null) handler.onLeaveChannel(new IRtcEngineEventHandler.RtcStats());
            return 0;
        }
        @Override public int enableVideo() { videoEnabled = true; return 0; }
        @Override public int enableLocalAudio(boolean enabled) { localAudio = enabled; return 0; }
        @Override public int muteLocalAudioStream(boolean muted) { audioMuted = muted; return 0; }
        @Override public int enableLocalVideo(boolean enabled) { localVideo = enabled; return 0; }
        @Override public int switchCamera() { return 0; }
        @Override public int setupLocalVideo(VideoCanvas local) { return 0; }
        @Override public int setupRemoteVideo(VideoCanvas remote) { return 0; }
        @Override public int setVideoEncoderConfiguration(VideoEncoderConfiguration config) { return 0; }
    }
}
