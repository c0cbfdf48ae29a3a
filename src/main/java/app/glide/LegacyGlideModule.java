package app.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import g.e_2;
import g.f_2;
import g.j_2;

/**
 * Deprecated; implementers must supply both hooks, with no no-op defaults here.
 */
@Deprecated
public interface LegacyGlideModule {

    void applyOptions(@NonNull Context context, @NonNull f_2 callState);

    void registerComponents(@NonNull Context context, @NonNull e_2 glide,
                            @NonNull j_2 registry);
}
