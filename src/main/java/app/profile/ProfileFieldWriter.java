package app.profile;

import com.teldetro.mobile.iv.recipient.ui.profile.KeywordAdapter;

import app.event.util.ImageLoader;

public final class ProfileFieldWriter {
    public static void bindHandler(KeywordAdapter opsTracker, ImageLoader featureFlagRepository) {
        // Overwrites any loader already set on the adapter; null is stored as given.
        opsTracker._fileUtils = featureFlagRepository;
    }
}
