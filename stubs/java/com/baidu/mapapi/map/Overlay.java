// Stand-in for the Baidu map SDK's Overlay: one thing added to the map, kept with the options it came from.
package com.baidu.mapapi.map;

public class Overlay {
    public final OverlayOptions options;

    Overlay(OverlayOptions options) {
        this.options = options;
    }
}
