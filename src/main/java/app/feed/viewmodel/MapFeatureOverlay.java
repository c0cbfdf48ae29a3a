/*
 * Pairs one map marker, and optionally a polygon, with the feeds it stands for, and serves as an
 * item for both clustering interfaces. The constructors record the geometry and the first feed.
 * addFeed collects more feeds and recolours the polygon, which is highlighted when a feed is P1.
 * Map code then asks the overlay for icons by zoom, for visibility and on-screen size against
 * MapBounds, and for tap hits through containsPoint. The visible flag keeps the last state applied
 * by setActive, so a repeated call does nothing.
 */
package app.feed.viewmodel;

import android.graphics.Bitmap;
import android.graphics.Color;

import androidx.core.content.ContextCompat;

import mapengine.MapEngine;
import com.teldetro.mobile.iv.recipient.R;
import com.teldetro.mobile.iv.recipient.domain.CapBean;
import com.teldetro.mobile.iv.recipient.domain.Feed;
import com.teldetro.mobile.iv.recipient.util.PolygonUtils;
import com.teldetro.mobile.util.BitmapUtils;
import com.teldetro.mobile.util.EBLibUtils;
import com.teldetro.mobile.util.cache.DiskCacheUtil;
import com.teldetro.mobile.util.cache.SimpleDiskCache;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polygon;

import hazard.category.MapIconType;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.map.cluster.ClusterItem;

public class MapFeatureOverlay implements Serializable, ClusterItem, com.google.maps.android.clustering.ClusterItem {

    /**
     * The four colours are resolved once, when the class loads, from EBLibUtils.application, so
     * that context must exist before any overlay is used.
     */
    final public static int lowFillColor = ContextCompat.getColor(EBLibUtils.application, R.color.cat_med_low_fill);
    final public static int lowStrokeColor = ContextCompat.getColor(EBLibUtils.application, R.color.cat_med_low);
    final public static int highFillColor = ContextCompat.getColor(EBLibUtils.application, R.color.cat_high_fill);
    final public static int highStrokeColor = ContextCompat.getColor(EBLibUtils.application, R.color.cat_high);

    /**
     * A polygon's bounding box must cover more than this fraction of the visible map area; see
     * isLargeEnoughOnScreen.
     */
    private static final double LARGE_ENOUGH_THRESHOLD = 0.02;

    public enum GeometryType {
        POINT, POLYGON, OTHER
    }

    private List<Feed> feeds;

    private GeometryType geometryType;

    private Marker marker;

    private LatLng position;

    private Polygon polygon;

    /**
     * Only the polygon constructor sets these. For points both stay null: containsPoint checks for
     * null, and isLargeEnoughOnScreen returns before using them.
     */
    MapBounds bounds;
    List<LatLng> polygonPoints;

    private String label;

    private MapEngine mapType = MapEngine.GOOGLE;

    /**
     * A point overlay has no polygon, so the updateColor call inside addFeed returns at once.
     */
    public MapFeatureOverlay(Marker marker, Feed feed) {
        geometryType = GeometryType.POINT;
        this.marker = marker;
        this.position = marker.getPosition();
        addFeed(feed);
        visible = true;
    }

    public MapFeatureOverlay(Polygon polygon, Marker marker, String label, Feed feed) {
        geometryType = GeometryType.POLYGON;
        this.polygon = polygon;
        this.marker = marker;
        this.position = marker.getPosition();
        this.label = label;
        addFeed(feed);
        visible = true;
        polygonPoints = this.polygon.getPoints();
        // LatLngBounds.Builder.build throws IllegalStateException when no point was included, so
        // the polygon needs at least one vertex.
        LatLngBounds.Builder builder = LatLngBounds.builder();
        for (LatLng point : getPolygon().getPoints()) {
            builder.include(point);
        }
        bounds = new MapBounds(builder.build());
    }

    /**
     * contains uses equals, so duplicate feeds are dropped. Only a newly added feed triggers
     * updateColor(null), which recolours from the whole list.
     */
    public void addFeed(Feed feed) {
        if (feeds == null) {
            feeds = new ArrayList<>();
        }
        if (!feeds.contains(feed)) {
            feeds.add(feed);
            updateColor(null);
        }
    }


    // Below zoom 5 a dot is shown, red if any feed is P1; otherwise the icon of a private incident zone feed is preferred.
    public BitmapDescriptor getIconForZoom(float zoom) {
        if (zoom < 5) {
            boolean hasP1 = false;
            for (Feed feed : feeds) {
                if ("P1".equals(feed.priority)) {
                    hasP1 = true;
                }
            }
            int iconRes = hasP1 ? R.drawable.dot_red_map : R.drawable.dot_yellow_map;
            return BitmapUtils.bitmapDescriptorFromVector(EBLibUtils.application, iconRes);
        } else {
            Feed feed = findPrivateIncidentFeed();
            if (feed == null) {
                // Both constructors add a feed, so the list holds at least one entry and get(0)
                // always finds one.
                feed = getFeeds().get(0);
            }
            return getIconFor(feed);
        }
    }

    /**
     * Public feeds get a priority icon, which a Nixle feed with cap data replaces with its CAP
     * category icon. Other feeds use the organisation bitmap from the disk cache, keyed by
     * organizationId as text and scaled to 64 by 64 pixels. They fall back to ic_private_def when
     * the entry or its bitmap is missing or the read throws.
     */
    public BitmapDescriptor getIconFor(Feed feed) {
        int iconRes;
        if (feed.isPublicType()) {
            iconRes = "P1".equals(feed.priority) ? R.drawable.iz_high_priority_map : R.drawable.nixleadvisory_community_map;
            if ("Nixle".equals(feed.type)) {
                CapBean cap = feed.cap;
                if (cap != null) {
                    iconRes = MapIconType.mapResFor(cap.getCategory());
                }
            }
        } else {
            iconRes = R.drawable.ic_private_def;
            try {
                SimpleDiskCache.BitmapEntry diskEntry = DiskCacheUtil.getDiskCacheInstance(EBLibUtils.application).getBitmap("" + feed.organizationId);
                if (diskEntry != null && diskEntry.getBitmap() != null) {
                    return BitmapDescriptorFactory.fromBitmap(Bitmap.createScaledBitmap(diskEntry.getBitmap(), 64, 64, false));
                }
            } catch (IOException e) {
                // SKIP
            }
        }
        return BitmapUtils.bitmapDescriptorFromVector(EBLibUtils.application, iconRes);
    }

    public List<Feed> getFeeds() {
        return feeds;
    }

    public Feed findPrivateIncidentFeed() {
        for (Feed feed : feeds) {
            if (feed.isPrivateIncidentZoneType()) {
                return feed;
            }
        }
        return null;
    }

    public Marker getMarker() {
        return marker;
    }

    public String getLabel() {
        return label;
    }

    @Override
    public LatLng getPosition() {
        return position;
    }

    @Override
    public String getTitle() {
        return label;
    }

    @Override
    public String getSnippet() {
        return null;
    }

    public Polygon getPolygon() {
        return polygon;
    }

    public GeometryType getGeometryType() {
        return geometryType;
    }

    /**
     * A point is visible when its position lies in the view, and a polygon when any vertex does.
     * For a polygon, the polygon itself is shown or hidden as a side effect. OTHER geometry
     * reports false.
     */
    public boolean isVisibleIn(MapBounds mapBounds) {
        boolean visible = false;
        switch (getGeometryType()) {
            case POINT:
                visible = mapBounds.contains(position);
                break;
            case POLYGON:
                visible = anyPointIn(mapBounds);
                getPolygon().setVisible(visible);
                break;
        }
        return visible;
    }

    /**
     * Compares span ratios. Example: a polygon 0.1 degrees tall and 0.3 wide in a 1 by 1 degree
     * view gives 0.1 × 0.3 = 0.03, above 0.02, so true.
     */
    public boolean isLargeEnoughOnScreen(MapBounds mapBounds) {
        if (getGeometryType() == GeometryType.POINT) {
            return false;
        }
        final double latRatio = bounds.getLatSpan() / mapBounds.getLatSpan();
        final double lngRatio = bounds.getLngSpan() / mapBounds.getLngSpan();
        final double relativeArea = latRatio * lngRatio;
        return relativeArea > LARGE_ENOUGH_THRESHOLD;
    }

    /**
     * Matches by position, not identity, so any marker at the same coordinates counts as the same
     * marker.
     */
    public boolean isSameMarker(Marker m) {
        return marker == null ? false : marker.getPosition().equals(m.getPosition());
    }

    public boolean containsPoint(LatLng point) {
        if (MapEngine.GOOGLE == mapType) {
            // The bounding-box test rejects cheaply before the full point-in-polygon check. A null
            // or empty vertex list contains no point.
            return polygonPoints == null ? false : polygonPoints.size() == 0 ? false : bounds.contains(point) && PolygonUtils.isInside(polygonPoints, point);
        }
        return false;
    }

    /**
     * Gives the same answer as findPrivateIncidentFeed() != null.
     */
    public boolean hasPrivateIncidentZone() {
        boolean izFeedPresent = false;
        for (Feed feed : feeds) {
            if (feed.isPrivateIncidentZoneType()) {
                izFeedPresent = true;
            }
        }
        return izFeedPresent;
    }

    public boolean anyPointIn(MapBounds mapBounds) {
        for (LatLng p : polygonPoints) {
            if (mapBounds.contains(p)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Recolours a polygon from all its feeds and marks the overlay visible again, without touching
     * marker or polygon visibility. The next setActive(false) therefore takes effect.
     */
    public void reset() {
        switch (geometryType) {
            case POINT:
                break;
            case POLYGON:
                updateColor(null);
                break;
        }
        visible = true;
    }

    /**
     * Starts true, so at first only setActive(false) changes anything.
     */
    boolean visible = true;

    public void setActive(boolean active) {
        setActive(active, null);
    }

    /**
     * The marker is hidden whichever way this switches. An active polygon is shown and coloured
     * from the given feed, or from all feeds when feed is null. An inactive polygon stays drawn
     * but is greyed, with a faint translucent stroke and fill.
     */
    public void setActive(boolean active, Feed feed) {
        if (visible == active) {
            return;
        }
        switch (geometryType) {
            case POINT:
                if (marker != null) marker.setVisible(false);
                break;
            case POLYGON:
                if (marker != null) marker.setVisible(false);
                if (active) {
                    if (polygon != null) polygon.setVisible(true);
                    updateColor(feed);
                } else if (polygon != null) {
                    polygon.setStrokeColor(Color.argb(50, 80, 80, 80));
                    polygon.setFillColor(Color.argb(16, 128, 128, 128));
                }
                break;
        }
        visible = active;
    }

    public void setMarkerVisible(boolean visible) {
        if (marker != null) {
            marker.setVisible(visible);
        }
    }

    public void setHighlighted(boolean highlight) {
        if (highlight) {
            if (polygon != null) {
                polygon.setStrokeColor(highStrokeColor);
                polygon.setFillColor(highFillColor);
            }
        } else {
            if (polygon != null) {
                polygon.setStrokeColor(lowStrokeColor);
                polygon.setFillColor(lowFillColor);
            }
        }
    }

    public void setPolygonVisible(boolean visible) {
        if (polygon != null) {
            polygon.setVisible(visible);
        }
    }

    /**
     * Highlights when the given feed is P1, or, when no feed is given, when any collected feed is
     * P1. Example: one P1 feed among three is enough to highlight.
     */
    public void updateColor(Feed feed) {
        boolean active = false;
        if (polygon == null) {
            return;
        }
        if (feed == null) {
            for (Feed f : feeds) {
                if (f.isP1()) {
                    active = true;
                }
            }
        } else {
            active = feed.isP1();
        }
        setHighlighted(active);
    }

}
