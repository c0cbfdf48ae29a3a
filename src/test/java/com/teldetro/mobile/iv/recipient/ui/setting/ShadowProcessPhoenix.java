package com.teldetro.mobile.iv.recipient.ui.setting;

import android.content.Context;
import android.content.Intent;

import com.jakewharton.processphoenix.ProcessPhoenix;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** ProcessPhoenix.triggerRebirth ends the process (Runtime.exit); under test it records the intents the new process would start. */
@Implements(ProcessPhoenix.class)
public class ShadowProcessPhoenix {
    public static final List<Intent> rebirths = new ArrayList<>();

    @Implementation
    protected static void triggerRebirth(Context context, Intent... nextIntents) {
        rebirths.addAll(Arrays.asList(nextIntents));
    }
}
