// Stand-in for the Agora RTC SDK 3.x callback class io.agora.rtc.IRtcEngineEventHandler: the
// callbacks the app overrides, doing nothing by default.
package io.agora.rtc;

public abstract class IRtcEngineEventHandler {
    public static class RtcStats {
        public int totalDuration;
    }

    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {}
    public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {}
    public void onRemoteAudioStateChanged(int uid, int state, int reason, int elapsed) {}
    public void onUserOffline(int uid, int reason) {}
    public void onUserJoined(int uid, int elapsed) {}
    public void onError(int err) {}
    public void onLeaveChannel(RtcStats stats) {}
    public void onConnectionLost() {}
}
