/*
 * Lets the user pick a location on a map and saves it with its street address in the "quench"
 * shared preferences. The lat and lang strings are loaded from the preferences on creation and
 * updated by map taps or place-search results. onMapReady shows any saved point, and the button
 * reverse-geocodes the current lat/lang, writes them back and closes the screen. Taps and search
 * picks clear the map and draw one fresh marker.
 */
package com.lorlenor.quenchhungerapp.Activity

import android.content.SharedPreferences
import android.location.Geocoder
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.google.android.gms.common.api.Status
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.widget.AutocompleteSupportFragment
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener
import com.lorlenor.quenchhungerapp.R

import java.util.Locale

class searchlocation : AppCompatActivity(), OnMapReadyCallback,
    GoogleMap.OnMarkerClickListener {
    lateinit var mMap: GoogleMap
    lateinit var sp: SharedPreferences
    lateinit var button: Button
    lateinit var lat: String
    lateinit var lang: String

    override fun onMarkerClick(p0: Marker?): Boolean {
        TODO("not implemented")
    }

    override fun onMapReady(googleMap: GoogleMap?) {
        mMap = googleMap!!
        mMap.isBuildingsEnabled = true
        // Nothing is saved yet on a fresh install: the map opens without a marker until one is picked.
        if (lat != "") {
            var marker = mMap.addMarker(
                MarkerOptions().position(LatLng(("" + lat).toDouble(), ("" + lang).toDouble())))
            marker.tag = (0)
            // Camera target is the saved point at zoom 21, rotated to bearing 67 and tilted 45
            // degrees.
            mMap.animateCamera(CameraUpdateFactory.newCameraPosition(
                CameraPosition.Builder().target(LatLng(lat.toString().toDouble(), lang.toString().toDouble())).zoom(21f).bearing(
                    67.0f    ).tilt(45.0f).build()))
        }
        // Tapping the map moves the marker to the tapped position
        mMap.setOnMapClickListener(object :GoogleMap.OnMapClickListener{
            override fun onMapClick(p0: LatLng) {
                // Clearing first means only one marker is ever on the map after a tap.
                mMap.clear()
                // Taps change only the in-memory values; nothing reaches the preferences until the
                // button is pressed.
                lat=p0.latitude.toString()
                lang=p0.longitude.toString()

                var marker = mMap.addMarker(
                    MarkerOptions().position(LatLng(("" + p0.latitude).toDouble(), ("" + p0.longitude).toDouble())))
                marker.tag = (0)


            }

        })

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_searchlocation)
        // The same preference keys "lat", "lang" and "address" are read here and written in the
        // button handler.
        sp = getSharedPreferences("quench", MODE_PRIVATE)
        lat = sp.getString("lat", "")
        lang = sp.getString("lang", "")
        button = findViewById(R.id.button2) as Button
        // Initialize Places.
        if (!Places.isInitialized()) {
            Places.initialize(applicationContext, resources.getString(R.string.apikey))        }
        val mapFragment = supportFragmentManager
            .findFragmentById(R.id.map) as SupportMapFragment
        // onMapReady runs later, after lat and lang have already been loaded above.
        mapFragment.getMapAsync(this)
        val autocompleteFragment =
            supportFragmentManager.findFragmentById(R.id.place_autocomplete_fragment) as AutocompleteSupportFragment
        // Specify the types of place data to return.
        autocompleteFragment.setPlaceFields(
            listOf(
                Place.Field.ID,
                Place.Field.LAT_LNG,
                Place.Field.NAME
            )
        )

        // Set up a PlaceSelectionListener to handle the response.
        autocompleteFragment.setOnPlaceSelectedListener(placeSelectionListener)
        // Saves the chosen location and its address, then closes the screen
        button.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {

                val geocoder = Geocoder(applicationContext, Locale.getDefault())

                try {

                    val addresses =
                        geocoder.getFromLocation(lat.toDouble(), lang.toDouble(), 1)
                    // When no address is found, nothing is saved and the screen stays open.
                    if (addresses != null && addresses.size > 0) {
                        val address = addresses[0]

                        val streetAddress = address.getAddressLine(0)
                        val editor: SharedPreferences.Editor = sp.edit()
                        editor.putString("lat", lat)
                        editor.putString("lang", lang)
                        editor.putString("address", streetAddress)
                        // commit writes synchronously, so the values are stored before finish
                        // closes the screen.
                        editor.commit()
                        finish()
                    }
                } catch (ex: Exception) {
                    // The toast shows the exception's text, such as a parse or geocoder error.
                    Toast.makeText(this@searchlocation, "" + ex, Toast.LENGTH_SHORT).show()
                }
            }
        })
    }

    /**
     * A search result replaces lat and lang, redraws a single marker and moves the camera to it.
     */
    internal var placeSelectionListener: PlaceSelectionListener = object : PlaceSelectionListener {
        override fun onPlaceSelected(place: Place) {
            Log.i("ooooo", "Place: " + place.name + ", " + place.id)
            lat = place.latLng!!.latitude.toString()
            lang = place.latLng!!.longitude.toString()
mMap.clear()
            var marker = mMap.addMarker(
                MarkerOptions().position(LatLng(("" + lat).toDouble(), ("" + lang).toDouble())))
            marker.tag = (0)
             // Zoom 14 gives a wider view than the zoom-21 close-up used when a saved point is
             // shown.
             mMap.animateCamera(
                CameraUpdateFactory.newLatLngZoom(
                    LatLng(
                        lat.toString().toDouble(),
                        lang.toString().toDouble()
                    ), 14.0f
                )
            )
        }

        // Search errors are only logged; lat, lang and the map stay unchanged.
        override fun onError(status: Status) {
            Log.i("oooooo", "An error occurred: $status")
        }
    }

}
