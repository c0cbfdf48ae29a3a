/*
 * Abstracts the cluster-manager side of a map. A caller hands it clustered items with setItems and
 * empties it with clearItems. It registers click handlers for clusters, single items and their
 * info windows, and unregisterListeners detaches them.
 */
package app.mapevents;

import java.util.Set;

import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;

/**
 * Items and every listener share the item type T, which must implement ClusterItem, as MapFeatureOverlay
 * does.
 */
public interface MapEventSource<T extends ClusterItem> {
    void setOnClusterClickListener(ClusterManager.OnClusterClickListener<T> onClusterClickListener);
    void clearItems();
    void setOnInfoWindowClickListener(ClusterManager.OnClusterInfoWindowClickListener<T> onInfoWindowListener);
    /**
     * Takes whole clusters, so the items are already grouped when they arrive.
     */
    void setItems(Set<? extends Cluster<T>> fromValues);
    void setOnClusterItemInfoWindowClickListener(ClusterManager.OnClusterItemInfoWindowClickListener<T> onClusterItemInfoWindowClickListener);
    void setOnClusterItemClickListener(ClusterManager.OnClusterItemClickListener<T> onClusterItemClickListener);
    void unregisterListeners();
}
