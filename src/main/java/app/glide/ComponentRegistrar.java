package app.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import g.e_2;
import g.j_2;

public abstract class ComponentRegistrar {

    /**
     * No-op by default; subclasses override only when they register components.
     */
    public void registerComponents(@NonNull Context context, @NonNull e_2 glide,
                                   @NonNull j_2 registry) {
    }
}
