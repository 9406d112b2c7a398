// Stand-in for the Google Maps SDK's Marker: a marker on a stand-in GoogleMap, with position,
// title and tag; remove() takes it off its map. Not the real SDK.
package com.google.android.gms.maps.model;

import java.util.Collection;

public final class Marker {

    private final String id;
    private final Collection<Marker> owner;
    private LatLng position;
    private String title;
    private Object tag;

    /** Made by GoogleMap.addMarker; owner is the map's marker list remove() takes it out of. */
    public Marker(String id, MarkerOptions options, Collection<Marker> owner) {
        this.id = id;
        this.owner = owner;
        this.position = options.getPosition();
        this.title = options.getTitle();
    }

    public String getId() {
        return id;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        if (position == null) {
            throw new IllegalArgumentException("latlng cannot be null - a position is required.");
        }
        this.position = position;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public void remove() {
        synchronized (owner) {
            owner.remove(this);
        }
    }

    @Override
    public String toString() {
        return "Marker{id=" + id + ", position=" + position + ", title=" + title + "}";
    }
}
