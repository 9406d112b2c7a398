// Stand-in for the Google Maps SDK's Marker: a marker on a stand-in GoogleMap, with position,
// title and tag. Not the real SDK.
package com.google.android.gms.maps.model;

public final class Marker {

    private final String id;
    private LatLng position;
    private String title;
    private Object tag;

    /** Made by GoogleMap.addMarker. */
    public Marker(String id, MarkerOptions options) {
        this.id = id;
        this.position = options.getPosition();
        this.title = options.getTitle();
    }

    public LatLng getPosition() {
        return position;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    @Override
    public String toString() {
        return "Marker{id=" + id + ", position=" + position + ", title=" + title + "}";
    }
}
