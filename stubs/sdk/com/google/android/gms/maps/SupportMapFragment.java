// Stand-in for the Google Maps SDK's SupportMapFragment: a fragment whose view is a plain
// FrameLayout standing for the map; getMapAsync hands its GoogleMap to the callback on the main
// thread once that view exists. Taps on the view reach the map's click listeners (see GoogleMap).
// Not the real SDK.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class SupportMapFragment extends Fragment {

    private static final int LAND_COLOR = 0xFFE8E4DC;

    private final GoogleMap map = new GoogleMap();
    private final List<OnMapReadyCallback> pending = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean viewReady;

    public SupportMapFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        FrameLayout mapView = new FrameLayout(inflater.getContext());
        mapView.setBackgroundColor(LAND_COLOR);
        mapView.setClickable(true);
        mapView.setContentDescription("Map");
        return mapView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        map.attach(view);
        viewReady = true;
        deliverPending();
    }

    @Override
    public void onDestroyView() {
        viewReady = false;
        map.detach();
        super.onDestroyView();
    }

    /** Calls callback.onMapReady(map) on the main thread, after the fragment's view exists. */
    public void getMapAsync(OnMapReadyCallback callback) {
        if (callback == null) {
            throw new NullPointerException("callback must not be null.");
        }
        synchronized (pending) {
            pending.add(callback);
        }
        if (viewReady) {
            deliverPending();
        }
    }

    private void deliverPending() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!viewReady) {
                    return;
                }
                List<OnMapReadyCallback> ready;
                synchronized (pending) {
                    ready = new ArrayList<>(pending);
                    pending.clear();
                }
                for (OnMapReadyCallback callback : ready) {
                    callback.onMapReady(map);
                }
            }
        });
    }
}
