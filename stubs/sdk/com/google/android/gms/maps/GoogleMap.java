// Stand-in for the Google Maps SDK's GoogleMap: keeps the markers and the camera of a
// SupportMapFragment and turns a tap on the fragment's view into a map click. The view draws no
// tiles. A tap at (x, y) is read in Web Mercator around the camera target: 256 dp cover the world
// at zoom 0, doubling with each zoom level, turned by the camera bearing (tilt is not modelled).
// A tap within MARKER_TOUCH_RADIUS_DP of a marker is a marker click instead. Not the real SDK.
package com.google.android.gms.maps;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMarkerClickListener {
        /** True if the listener consumed the click; false lets the map centre on the marker. */
        boolean onMarkerClick(Marker marker);
    }

    public static final float MIN_ZOOM = 2f;
    public static final float MAX_ZOOM = 21f;
    public static final float MARKER_TOUCH_RADIUS_DP = 24f;
    private static final double TILE_DP = 256.0;

    private final List<Marker> markers = new ArrayList<>();
    private int nextMarkerId;
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), MIN_ZOOM, 0f, 0f);
    private boolean buildingsEnabled = true;
    private OnMapClickListener mapClickListener;
    private OnMarkerClickListener markerClickListener;
    private View view;

    GoogleMap() {
    }

    // ---- markers

    public Marker addMarker(MarkerOptions options) {
        if (options == null || options.getPosition() == null) {
            throw new IllegalArgumentException("latlng cannot be null - a position is required.");
        }
        synchronized (markers) {
            Marker marker = new Marker("m" + (nextMarkerId++), options);
            markers.add(marker);
            return marker;
        }
    }

    /** Removes every marker. */
    public void clear() {
        synchronized (markers) {
            markers.clear();
        }
    }

    /** The markers on the map, oldest first (a copy). */
    public List<Marker> getMarkers() {
        synchronized (markers) {
            return new ArrayList<>(markers);
        }
    }

    // ---- camera

    public void moveCamera(CameraUpdate update) {
        CameraPosition next = update.applyTo(camera);
        float zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, next.zoom));
        camera = new CameraPosition(next.target, zoom, next.tilt, next.bearing);
    }

    /** Moves the camera as moveCamera does; the animation ends at once. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    // ---- settings

    public boolean isBuildingsEnabled() {
        return buildingsEnabled;
    }

    public void setBuildingsEnabled(boolean enabled) {
        this.buildingsEnabled = enabled;
    }

    // ---- clicks

    public void setOnMapClickListener(OnMapClickListener listener) {
        this.mapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        this.markerClickListener = listener;
    }

    /** A click on the map at point, as a tap there delivers it. */
    public void click(LatLng point) {
        OnMapClickListener listener = mapClickListener;
        if (listener != null) {
            listener.onMapClick(point);
        }
    }

    /** A click on marker, as a tap on it delivers it. */
    public void clickMarker(Marker marker) {
        OnMarkerClickListener listener = markerClickListener;
        if (listener != null && listener.onMarkerClick(marker)) {
            return;
        }
        moveCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
    }

    /** The point under (x, y) in pixels of the map's view (the view centre is the camera target). */
    public LatLng pointAt(float x, float y) {
        View v = view;
        float width = v == null ? 0 : v.getWidth();
        float height = v == null ? 0 : v.getHeight();
        float density = density();
        double dx = (x - width / 2f) / density;
        double dy = (y - height / 2f) / density;
        double b = Math.toRadians(camera.bearing);
        double wx = dx * Math.cos(b) - dy * Math.sin(b);
        double wy = dx * Math.sin(b) + dy * Math.cos(b);
        double size = worldSize();
        double[] center = toWorld(camera.target, size);
        double px = center[0] + wx;
        double py = Math.max(0, Math.min(size, center[1] + wy));
        return fromWorld(px, py, size);
    }

    /** Where point lies in pixels of the map's view, the inverse of pointAt. */
    public float[] screenLocation(LatLng point) {
        View v = view;
        float width = v == null ? 0 : v.getWidth();
        float height = v == null ? 0 : v.getHeight();
        double size = worldSize();
        double[] center = toWorld(camera.target, size);
        double[] p = toWorld(point, size);
        double wx = p[0] - center[0];
        if (wx > size / 2) {
            wx -= size;
        } else if (wx < -size / 2) {
            wx += size;
        }
        double wy = p[1] - center[1];
        double b = Math.toRadians(camera.bearing);
        double dx = wx * Math.cos(b) + wy * Math.sin(b);
        double dy = -wx * Math.sin(b) + wy * Math.cos(b);
        float density = density();
        return new float[] {(float) (width / 2f + dx * density), (float) (height / 2f + dy * density)};
    }

    /** A tap at (x, y) on the map's view: a marker click if it hits a marker, else a map click. */
    void tap(float x, float y) {
        Marker hit = null;
        float radius = MARKER_TOUCH_RADIUS_DP * density();
        float best = Float.MAX_VALUE;
        for (Marker marker : getMarkers()) {
            float[] s = screenLocation(marker.getPosition());
            float d = (float) Math.hypot(s[0] - x, s[1] - y);
            if (d <= radius && d <= best) {
                best = d;
                hit = marker;
            }
        }
        if (hit != null) {
            clickMarker(hit);
        } else {
            click(pointAt(x, y));
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    void attach(View mapView) {
        this.view = mapView;
        final int slop = ViewConfiguration.get(mapView.getContext()).getScaledTouchSlop();
        mapView.setOnTouchListener(new View.OnTouchListener() {
            private float downX;
            private float downY;
            private boolean tapping;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getX();
                        downY = event.getY();
                        tapping = true;
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        if (Math.hypot(event.getX() - downX, event.getY() - downY) > slop) {
                            tapping = false;
                        }
                        return true;
                    case MotionEvent.ACTION_UP:
                        if (tapping) {
                            tapping = false;
                            tap(event.getX(), event.getY());
                        }
                        return true;
                    case MotionEvent.ACTION_CANCEL:
                        tapping = false;
                        return true;
                    default:
                        return true;
                }
            }
        });
        // performClick carries no position: it is a tap at the centre.
        mapView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tap(v.getWidth() / 2f, v.getHeight() / 2f);
            }
        });
    }

    void detach() {
        View v = view;
        if (v != null) {
            v.setOnTouchListener(null);
            v.setOnClickListener(null);
        }
        view = null;
    }

    private float density() {
        View v = view;
        if (v == null) {
            return 1f;
        }
        float d = v.getResources().getDisplayMetrics().density;
        return d > 0 ? d : 1f;
    }

    private double worldSize() {
        return TILE_DP * Math.pow(2, camera.zoom);
    }

    private static double[] toWorld(LatLng p, double size) {
        double x = (p.longitude + 180.0) / 360.0 * size;
        double sin = Math.sin(Math.toRadians(p.latitude));
        sin = Math.max(-0.9999, Math.min(0.9999, sin));
        double y = (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * size;
        return new double[] {x, y};
    }

    private static LatLng fromWorld(double x, double y, double size) {
        double lng = x / size * 360.0 - 180.0;
        double n = Math.PI - 2 * Math.PI * y / size;
        double lat = Math.toDegrees(Math.atan(Math.sinh(n)));
        return new LatLng(lat, lng);
    }
}
