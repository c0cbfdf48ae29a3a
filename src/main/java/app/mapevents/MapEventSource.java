package app.mapevents;

import java.util.Set;

import app.map.cluster.a_2;
import app.map.cluster.b_2;
import app.map.cluster.d_2;

/**
 * Items and every listener share the item type T, which must implement b_2, as MapFeatureOverlay
 * does.
 */
public interface MapEventSource<T extends b_2> {
    void setOnClusterClickListener(d_2.b_2<T> onClusterClickListener);
    void clearItems();
    void setOnInfoWindowClickListener(d_2.c_2<T> onInfoWindowListener);
    void setItems(Set<? extends a_2<T>> fromValues);
    void setOnMarkerDragListener(d_2.e_2<T> onMarkerDragListener);
    void setOnMarkerLoadedListener(d_2.d_3<T> listener);
    void unregisterListeners();
}
