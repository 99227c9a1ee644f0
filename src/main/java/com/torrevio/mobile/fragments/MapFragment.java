/*
 * Hosts the image map and turns a tapped area into the browse screen for its element.
 */
package com.torrevio.mobile.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torrevio.mobile.Action;
import com.torrevio.mobile.ImageMap;
import com.torrevio.mobile.ImageMapListener;
import com.torrevio.mobile.R;
import com.torrevio.mobile.strict.StrictBrowseActivity;
import com.torrevio.mobile.strict.Utils;

/**
 * Shows the map; a tap on an area shows its element.
 */
public class MapFragment extends Fragment implements ImageMapListener {

    private ImageMap map;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The map layout's root view must be an ImageMap. It is kept for the area-to-data lookup
        // in onAreaClicked.
        map = (ImageMap) inflater.inflate(R.layout.map, container, false);
        map.setImageMapListener(this);
        return map;
    }

    @Override
    public void onAreaClicked(int areaId) {
        // The area id is mapped to a data id, then sent as a string extra under
        // StrictBrowseActivity.ID.
        startActivity(Utils.createIntent(getActivity(), Action.SHOW_DATA, StrictBrowseActivity.ID,
                String.valueOf(map.getDataId(areaId))));
    }
}
