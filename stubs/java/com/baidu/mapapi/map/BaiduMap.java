// Stand-in for the Baidu map SDK's BaiduMap (no map engine here): keeps the overlays added and the last
// status asked for, so the state of the map can be read back.
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    private final MapView mapView;
    public MapStatusUpdate mapStatus;
    public boolean myLocationEnabled;
    public final List<Overlay> overlays = new ArrayList<>();

    BaiduMap(MapView mapView) {
        this.mapView = mapView;
    }

    public void setMapType(int mapType) {
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    // The stand-in map has nothing to load, so it reports loaded once its view is attached.
    public void setOnMapLoadedCallback(final OnMapLoadedCallback callback) {
        mapView.post(new Runnable() {
            @Override
            public void run() {
                callback.onMapLoaded();
            }
        });
    }

    public void animateMapStatus(MapStatusUpdate update) {
        mapStatus = update;
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = new Overlay(options);
        overlays.add(overlay);
        return overlay;
    }
}
