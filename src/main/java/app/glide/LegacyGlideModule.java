/*
 * Deprecated interface that requires both Glide hooks, applyOptions on the GlideBuilder and
 * registerComponents on the Registry, with no default implementations.
 */
package app.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;

@Deprecated
public interface LegacyGlideModule {

    void applyOptions(@NonNull Context context, @NonNull GlideBuilder callState);

    void registerComponents(@NonNull Context context, @NonNull Glide glide,
                            @NonNull Registry registry);
}
