/*
 * Exposes the twenty views of the video chat screen layout by type and inflates that layout into
 * an instance of the generated subclass. The views cover the local and remote containers and video
 * frames, two remote mute indicators, a toolbar with a handle card, accept and reject images for
 * incoming calls, checkable call tool switches, an end-call control, and name and info texts. The
 * protected constructor stores each passed view once. The four inflate overloads differ only in
 * whether a parent and a binding component are given.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.res.LayoutIds;

public abstract class VideoChatBinding extends ViewDataBinding {
    @NonNull
    public final ImageView acceptCallButton;
    @NonNull
    public final LinearLayout callTools;
    /**
     * cameraSwitch, endCallButton, muteSwitch and videoSwitch are CheckedTextViews, which carry a
     * checked state callers can set and read.
     */
    @NonNull
    public final CheckedTextView cameraSwitch;
    @NonNull
    public final TextView displayName;
    @NonNull
    public final CheckedTextView endCallButton;
    @NonNull
    public final CardView handleView;
    @NonNull
    public final LinearLayout incomingCallButtons;
    @NonNull
    public final RelativeLayout localContainer;
    /**
     * localVideo and remoteVideo are plain FrameLayout containers; the binding itself puts nothing
     * in them.
     */
    @NonNull
    public final FrameLayout localVideo;
    @NonNull
    public final CheckedTextView muteSwitch;
    @NonNull
    public final TextView otherInfo;
    @NonNull
    public final ImageView rejectCallButton;
    @NonNull
    public final ImageView remoteAudioMuted;
    @NonNull
    public final RelativeLayout remoteContainer;
    @NonNull
    public final FrameLayout remoteVideo;
    @NonNull
    public final ImageView remoteVideoMuted;
    @NonNull
    public final LinearLayout textContainer;
    @NonNull
    public final LinearLayout toolbar;
    @NonNull
    public final RelativeLayout root;
    @NonNull
    public final CheckedTextView videoSwitch;

    /**
     * This parameter order is what VideoChatBindingImpl's super call must follow, slot by slot.
     */
    protected VideoChatBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView acceptCallButton, LinearLayout callTools, CheckedTextView cameraSwitch, TextView displayName, CheckedTextView endCallButton, CardView handleView, LinearLayout incomingCallButtons, RelativeLayout localContainer, FrameLayout localVideo, CheckedTextView muteSwitch, TextView otherInfo, ImageView rejectCallButton, ImageView remoteAudioMuted, RelativeLayout remoteContainer, FrameLayout remoteVideo, ImageView remoteVideoMuted, LinearLayout textContainer, LinearLayout toolbar, RelativeLayout root, CheckedTextView videoSwitch) {
        super(_bindingComponent, _root, _localFieldCount);
        this.acceptCallButton = acceptCallButton;
        this.callTools = callTools;
        this.cameraSwitch = cameraSwitch;
        this.displayName = displayName;
        this.endCallButton = endCallButton;
        this.handleView = handleView;
        this.incomingCallButtons = incomingCallButtons;
        this.localContainer = localContainer;
        this.localVideo = localVideo;
        this.muteSwitch = muteSwitch;
        this.otherInfo = otherInfo;
        this.rejectCallButton = rejectCallButton;
        this.remoteAudioMuted = remoteAudioMuted;
        this.remoteContainer = remoteContainer;
        this.remoteVideo = remoteVideo;
        this.remoteVideoMuted = remoteVideoMuted;
        this.textContainer = textContainer;
        this.toolbar = toolbar;
        this.root = root;
        this.videoSwitch = videoSwitch;
    }

    @NonNull
    public static VideoChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component; inflation happens in the four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static VideoChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Both inflateInternal calls use the same layout id, so every overload yields the same
        // view tree.
        return ViewDataBinding.<VideoChatBinding>inflateInternal(inflater, LayoutIds.activity_video_chat, root, attachToRoot, component);
    }

    @NonNull
    public static VideoChatBinding inflate(@NonNull LayoutInflater inflater) {
        // For callers with no parent: delegates with the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static VideoChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent and attachToRoot false: the root gets no layout parameters from a parent and
        // stays detached until the caller adds it.
        return ViewDataBinding.<VideoChatBinding>inflateInternal(inflater, LayoutIds.activity_video_chat, null, false, component);
    }
}
