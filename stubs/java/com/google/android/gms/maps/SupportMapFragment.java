/*
 * Stands in for play-services-maps' SupportMapFragment. The served one asks Google Play services for
 * its map and, on this host (no Play services), shows only a "Play services missing" notice and never
 * calls getMapAsync back. This one hands the served GoogleMap the stand-in map (StandInMap) behind a
 * plain view, and installs the camera and bitmap factories as MapsInitializer would.
 */
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public class SupportMapFragment extends Fragment {

    private final StandInMap map = new StandInMap();
    private GoogleMap googleMap;

    public SupportMapFragment() {
        StandInMap.install();
    }

    public static SupportMapFragment newInstance() {
        return new SupportMapFragment();
    }

    public static SupportMapFragment newInstance(GoogleMapOptions options) {
        SupportMapFragment fragment = new SupportMapFragment();
        if (options != null && options.getCamera() != null) {
            fragment.getMap().moveCamera(CameraUpdateFactory.newCameraPosition(options.getCamera()));
        }
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        map.view = new FrameLayout(inflater.getContext());
        return map.view;
    }

    private GoogleMap getMap() {
        if (googleMap == null) {
            googleMap = new GoogleMap(map.delegate);
        }
        return googleMap;
    }

    /** As the served fragment: must be called on the main thread; the callback runs there once the map is ready. */
    public void getMapAsync(OnMapReadyCallback callback) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("getMapAsync must be called on the main thread.");
        }
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(getMap()));
    }
}
