/*
 * Provides a no-op registerComponents hook that subclasses override to add components to Glide's
 * Registry.
 */
package app.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;

public abstract class ComponentRegistrar {

    public void registerComponents(@NonNull Context context, @NonNull Glide glide,
                                   @NonNull Registry registry) {
    }
}
