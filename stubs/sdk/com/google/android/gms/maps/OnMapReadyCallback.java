// Stand-in for the Google Maps SDK's OnMapReadyCallback: told the map once it can be used.
// Not the real SDK.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {

    void onMapReady(GoogleMap googleMap);
}
