package com.torrevio.mobile;

public interface ImageMapListener {

    /**
     * Told of a tap inside an area of the map.
     */
    void onAreaClicked(int areaId);
}
