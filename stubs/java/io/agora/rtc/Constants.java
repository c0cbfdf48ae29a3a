// Stand-in for the Agora RTC SDK 3.x io.agora.rtc.Constants: the remote stream states the app reads.
package io.agora.rtc;

public class Constants {
    public static final int REMOTE_AUDIO_STATE_STOPPED = 0;
    public static final int REMOTE_AUDIO_REASON_REMOTE_MUTED = 5;
    public static final int REMOTE_VIDEO_STATE_STOPPED = 0;
    public static final int REMOTE_VIDEO_STATE_REASON_REMOTE_MUTED = 5;
}
