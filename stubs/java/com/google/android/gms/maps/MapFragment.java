/* Stand-in for Google Maps' MapFragment (com.google.android.gms.maps), whose map renderer comes from the Play services app that is not on this host. */
package com.google.android.gms.maps;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Shows a plain view in place of the map tiles. Its GoogleMap keeps the markers and camera position
 * for the life of the fragment.
 */
public class MapFragment extends Fragment {

    private static final int MAP_BACKGROUND = Color.rgb(0xE5, 0xE3, 0xDF);

    private GoogleMap map;

    public MapFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = new View(inflater.getContext());
        view.setBackgroundColor(MAP_BACKGROUND);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        getMap().setMapView(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (map != null) {
            map.setMapView(null);
        }
    }

    public final GoogleMap getMap() {
        if (map == null) {
            map = new GoogleMap(getView());
        }
        return map;
    }
}
