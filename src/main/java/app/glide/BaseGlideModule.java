/*
 * Base for Glide modules: applyOptions does nothing unless overridden, and component registration
 * is inherited from ComponentRegistrar, which is also empty.
 */
package app.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.GlideBuilder;

public abstract class BaseGlideModule extends ComponentRegistrar {

    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder callState) {
    }

    /**
     * @return True by default.
     */
    public boolean isManifestParsingEnabled() {
        return true;
    }
}
