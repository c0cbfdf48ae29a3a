/*
 * Stands in for the map that Google Play services draws behind play-services-maps: the library is
 * served, but its renderer comes from Play services, which this host lacks. The served GoogleMap,
 * Marker, Polygon, UiSettings, Projection, CameraUpdateFactory and BitmapDescriptorFactory reach it
 * through their delegate interfaces. It keeps the camera (Web Mercator with 256 dp tiles, as Google
 * Maps), the markers, polygons and other shapes with their properties, and the listeners, and calls
 * them back as the map does: camera idle after each move, onFinish after an animation, onMapLoaded
 * once. Only the members the app and android-maps-utils call do work; the rest answer defaults.
 */
package com.google.android.gms.maps;

import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.maps.zze;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.internal.IProjectionDelegate;
import com.google.android.gms.maps.internal.IUiSettingsDelegate;
import com.google.android.gms.maps.internal.zzal;
import com.google.android.gms.maps.internal.zzap;
import com.google.android.gms.maps.internal.zzc;
import com.google.android.gms.maps.internal.zzn;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class StandInMap {

    /** A camera update as CameraUpdateFactory hands it out: applied to one map's camera. */
    interface Move {
        CameraPosition apply(StandInMap map);
    }

    private static final float MIN_ZOOM = 2f;
    private static final float MAX_ZOOM = 21f;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static boolean installed;

    /** What MapsInitializer does once Play services answer: the two factories get their delegates. */
    static synchronized void install() {
        if (installed) return;
        installed = true;
        CameraUpdateFactory.zza(proxy(ICameraUpdateFactoryDelegate.class, (p, m, a) -> {
            String name = m.getName();
            if (name.equals("asBinder")) return null;
            Move move = cameraMove(name, a);
            return move == null ? null : ObjectWrapper.wrap(move);
        }));
        // A descriptor carries what it was made from (bitmap, hue, resource id, name).
        BitmapDescriptorFactory.zza(proxy(zze.class, (p, m, a) ->
                m.getName().equals("asBinder") ? null : ObjectWrapper.wrap(a == null ? "default" : a[0])));
    }

    private static Move cameraMove(String name, Object[] a) {
        switch (name) {
            case "zoomIn": return map -> map.at(map.camera.target, map.camera.zoom + 1);
            case "zoomOut": return map -> map.at(map.camera.target, map.camera.zoom - 1);
            case "zoomTo": return map -> map.at(map.camera.target, (Float) a[0]);
            case "zoomBy":
            case "zoomByWithFocus": return map -> map.at(map.camera.target, map.camera.zoom + (Float) a[0]);
            case "scrollBy": return map -> map.at(map.fromScreen(map.camera, (Float) a[0] + map.width() / 2f,
                    (Float) a[1] + map.height() / 2f), map.camera.zoom);
            case "newCameraPosition": return map -> (CameraPosition) a[0];
            case "newLatLng": return map -> map.at((LatLng) a[0], map.camera.zoom);
            case "newLatLngZoom": return map -> map.at((LatLng) a[0], (Float) a[1]);
            case "newLatLngBounds": return map -> map.fit((LatLngBounds) a[0], map.width(), map.height(), (Integer) a[1]);
            case "newLatLngBoundsWithSize": return map -> map.fit((LatLngBounds) a[0], (Integer) a[1], (Integer) a[2], (Integer) a[3]);
            default: return null;
        }
    }

    View view;
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), MIN_ZOOM, 0, 0);
    private final Map<String, Object> settings = new HashMap<>();
    private final List<Object> shapes = new ArrayList<>();
    private final IUiSettingsDelegate uiSettings = proxy(IUiSettingsDelegate.class, new Shape(null));
    final IGoogleMapDelegate delegate = proxy(IGoogleMapDelegate.class, this::onMapCall);

    private Object onMapCall(Object self, Method m, Object[] a) throws Throwable {
        switch (m.getName()) {
            case "getCameraPosition": return camera;
            case "getMinZoomLevel": return MIN_ZOOM;
            case "getMaxZoomLevel": return MAX_ZOOM;
            case "moveCamera":
            case "animateCamera":
                move((IObjectWrapper) a[0], null);
                return null;
            case "animateCameraWithCallback":
                move((IObjectWrapper) a[0], (zzc) a[1]);
                return null;
            case "animateCameraWithDurationAndCallback":
                move((IObjectWrapper) a[0], (zzc) a[2]);
                return null;
            case "addMarker":
            case "addPolygon":
            case "addPolyline":
            case "addCircle":
            case "addGroundOverlay":
            case "addTileOverlay": {
                Object shape = proxy(m.getReturnType(), new Shape(a[0]));
                shapes.add(shape);
                return shape;
            }
            case "clear":
                shapes.clear();
                return null;
            case "getUiSettings": return uiSettings;
            case "getProjection": return projection();
            case "setOnMapLoadedCallback":
                if (a[0] != null) post(() -> ((zzal) a[0]).onMapLoaded());
                return null;
            case "getMapAsync":
                post(() -> ((zzap) a[0]).zza(delegate));
                return null;
            case "setPadding":
                settings.put("Padding", a);
                return null;
            default:
                return property(settings, m, a);
        }
    }

    /** Applies the update, then tells the animation callback and the camera-idle listener, as the map does once it settles. */
    private void move(IObjectWrapper update, zzc callback) {
        camera = ((Move) ObjectWrapper.unwrap(update)).apply(this);
        post(() -> {
            if (callback != null) callback.onFinish();
            Object idle = settings.get("OnCameraIdleListener");
            if (idle != null) ((zzn) idle).onCameraIdle();
        });
    }

    /** The projection of the camera as it is now, as the map hands out. */
    private IProjectionDelegate projection() {
        CameraPosition at = camera;
        return proxy(IProjectionDelegate.class, (p, m, a) -> {
            switch (m.getName()) {
                case "getVisibleRegion": {
                    float w = width(), h = height();
                    LatLng nearLeft = fromScreen(at, 0, h), nearRight = fromScreen(at, w, h);
                    LatLng farLeft = fromScreen(at, 0, 0), farRight = fromScreen(at, w, 0);
                    return new VisibleRegion(nearLeft, nearRight, farLeft, farRight, new LatLngBounds(nearLeft, farRight));
                }
                case "toScreenLocation": {
                    double[] xy = toScreen(at, (LatLng) a[0]);
                    return ObjectWrapper.wrap(new Point((int) Math.round(xy[0]), (int) Math.round(xy[1])));
                }
                case "fromScreenLocation": {
                    Point point = (Point) ObjectWrapper.unwrap((IObjectWrapper) a[0]);
                    return fromScreen(at, point.x, point.y);
                }
                default: return null;
            }
        });
    }

    // ---- Web Mercator: world fractions (0..1) of a point, 256 dp wide at zoom 0 ----

    private static double fx(double lng) {
        return (lng + 180) / 360;
    }

    private static double fy(double lat) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.05113, Math.min(85.05113, lat))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    private static LatLng fromFractions(double x, double y) {
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
        return new LatLng(lat, x * 360 - 180);
    }

    private DisplayMetrics metrics() {
        return (view != null ? view.getResources() : android.content.res.Resources.getSystem()).getDisplayMetrics();
    }

    /** The map's size in px; before layout, the screen's. */
    private int width() {
        return view != null && view.getWidth() > 0 ? view.getWidth() : metrics().widthPixels;
    }

    private int height() {
        return view != null && view.getHeight() > 0 ? view.getHeight() : metrics().heightPixels;
    }

    /** World size in px at the camera's zoom. */
    private double world(CameraPosition at) {
        return 256 * Math.pow(2, at.zoom) * metrics().density;
    }

    private double[] toScreen(CameraPosition at, LatLng point) {
        double world = world(at);
        return new double[] {
                (fx(point.longitude) - fx(at.target.longitude)) * world + width() / 2.0,
                (fy(point.latitude) - fy(at.target.latitude)) * world + height() / 2.0};
    }

    private LatLng fromScreen(CameraPosition at, double x, double y) {
        double world = world(at);
        return fromFractions(fx(at.target.longitude) + (x - width() / 2.0) / world,
                fy(at.target.latitude) + (y - height() / 2.0) / world);
    }

    private CameraPosition at(LatLng target, float zoom) {
        return new CameraPosition(target, Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom)), camera.tilt, camera.bearing);
    }

    /** The camera that shows bounds whole in a w x h px view with padding px on each side. */
    private CameraPosition fit(LatLngBounds bounds, int w, int h, int padding) {
        double x1 = fx(bounds.southwest.longitude), x2 = fx(bounds.northeast.longitude);
        if (x2 < x1) x2 += 1;
        double y1 = fy(bounds.northeast.latitude), y2 = fy(bounds.southwest.latitude);
        double density = metrics().density;
        double zoomX = Math.log((w - 2.0 * padding) / density / (256 * Math.max(x2 - x1, 1e-9))) / Math.log(2);
        double zoomY = Math.log((h - 2.0 * padding) / density / (256 * Math.max(y2 - y1, 1e-9))) / Math.log(2);
        double x = (x1 + x2) / 2;
        return at(fromFractions(x > 1 ? x - 1 : x, (y1 + y2) / 2), (float) Math.min(zoomX, zoomY));
    }

    // ---- the shapes (markers, polygons, ...) and UiSettings: properties by name ----

    /** A shape keeps what its options held and what is set on it; it is equal only to itself. */
    private final class Shape implements InvocationHandler {
        private final Map<String, Object> props = new HashMap<>();
        private final String id = "s" + shapes.size() + "-" + System.identityHashCode(this);

        Shape(Object options) {
            if (options == null) return;
            for (Method getter : options.getClass().getMethods()) {
                String name = getter.getName();
                if (getter.getParameterCount() == 0 && !Modifier.isStatic(getter.getModifiers())
                        && getter.getDeclaringClass() == options.getClass()
                        && (name.startsWith("get") || name.startsWith("is"))) {
                    try {
                        props.put(name.substring(name.startsWith("get") ? 3 : 2), getter.invoke(options));
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }

        @Override
        public Object invoke(Object self, Method m, Object[] a) {
            int n = a == null ? 0 : a.length;
            switch (m.getName()) {
                case "equals": return self == a[0];
                case "hashCode": return System.identityHashCode(self);
                case "toString": return "StandInMap shape " + props;
                case "getId": return id;
                case "remove":
                    shapes.remove(self);
                    return null;
                // Marker.equals / Polygon.equals and hashCode
                case "zzj":
                case "zzb": return n == 1 ? (Object) (self == a[0]) : (Object) System.identityHashCode(self);
                case "zze":
                    props.put("Tag", a[0]);
                    return null;
                case "zzk": return props.get("Tag");
                case "zzg":
                    props.put("Icon", a[0]);
                    return null;
                default: return property(props, m, a);
            }
        }
    }

    /** setX(v) stores v under X (several values as an array); getX() and isX() read it back, or the type's default. */
    private static Object property(Map<String, Object> props, Method m, Object[] a) {
        String name = m.getName();
        if (name.startsWith("set") && a != null && a.length > 0) {
            props.put(name.substring(3), a.length == 1 ? a[0] : a);
            return m.getReturnType() == boolean.class ? Boolean.TRUE : null;
        }
        Object value = null;
        if (name.startsWith("get")) value = props.get(name.substring(3));
        else if (name.startsWith("is")) value = props.get(name.substring(2));
        if (value != null || !m.getReturnType().isPrimitive()) return value;
        Class<?> type = m.getReturnType();
        if (type == boolean.class) return false;
        if (type == float.class) return 0f;
        if (type == int.class) return 0;
        if (type == double.class) return 0d;
        if (type == long.class) return 0L;
        return null;
    }

    private static <T> T proxy(Class<T> type, InvocationHandler handler) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, handler));
    }

    private interface Callback {
        void run() throws Exception;
    }

    /** The map calls its listeners on the main thread, after the call that caused them. */
    private static void post(Callback callback) {
        MAIN.post(() -> {
            try {
                callback.run();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }
}
