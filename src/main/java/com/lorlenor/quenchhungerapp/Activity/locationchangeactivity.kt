/*
 * Lets the user pick a point on a Google Map and stores it with its address. onCreate loads the
 * saved "lat" and "lang" strings from the "quench" preferences and requests the map. onMapReady
 * marks the saved point and replaces lat and lang on each tap. The button reverse-geocodes the
 * current lat and lang and, when an address is found, writes all three values back and finishes.
 * Because lat and lang are shared, the button always uses the last tapped or saved position.
 */
package com.lorlenor.quenchhungerapp.Activity

import android.content.Context
import android.content.SharedPreferences
import android.location.Geocoder
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.GoogleMap.OnMarkerClickListener
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.lorlenor.quenchhungerapp.R
import java.util.Locale

class locationchangeactivity : AppCompatActivity() , OnMarkerClickListener,
    OnMapReadyCallback {

    /**
     * Coordinates are kept as decimal strings, the same form they are stored in, and each map tap
     * overwrites them.
     */
    lateinit var lat:String
    lateinit var lang:String
    lateinit var button:Button
    lateinit var sp:SharedPreferences
    override fun onMarkerClick(p0: Marker?): Boolean {
        TODO("not implemented")
    }

    /**
     * Assigned in onMapReady; the tap listener uses it to clear and redraw the marker.
     */
    lateinit var mMap:GoogleMap
    /**
     * Runs after onCreate has read lat and lang.
     */
    override fun onMapReady(p0: GoogleMap?) {
        mMap=p0!!
        // Nothing is saved yet on a fresh install: the map opens without a marker until one is picked.
        if (lat != "") {
            mMap.addMarker(MarkerOptions().position(LatLng(("" + lat).toDouble(),("" + lang).toDouble()))).setTag(0)
            // Zooms to level 14 on the saved point; later taps move only the marker, not the
            // camera.
            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(LatLng(lat.toString().toDouble(), lang.toString().toDouble()), 14F))
        }
        // Tapping the map moves the marker to the tapped position
        mMap.setOnMapClickListener(object :GoogleMap.OnMapClickListener{
            override fun onMapClick(lag: LatLng?) {
                // Clearing first keeps at most one marker on the map.
                mMap.clear()
                lat= lag!!.latitude.toString()
                lang= lag.longitude.toString()
                mMap.addMarker(MarkerOptions().position(LatLng(("" + lag.latitude).toDouble(),("" + lag.longitude).toDouble()))).setTag(0)
            }

        })
    }

    lateinit var fragment: Fragment
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_locationchangeactivity)
        sp=getSharedPreferences("quench",Context.MODE_PRIVATE)
        // Missing keys give empty strings: the map then shows no marker until one is picked.
        lat=sp.getString("lat","")!!
        lang=sp.getString("lang","")!!
        button=findViewById(R.id.button2)
        // The cast is nullable, so the !! throws if the layout has no map fragment under this id.
        val mapFragment=supportFragmentManager.findFragmentById(R.id.fragment2) as SupportMapFragment?
        mapFragment!!.getMapAsync(this)
        // Saves the chosen position and its address, then closes the screen
        button.setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                // The address text is produced in the device's default locale.
                val gcd = Geocoder(applicationContext, Locale.getDefault())
                try {
                    val listdata =
                        gcd.getFromLocation(lat.toDouble(), lang.toDouble(), 1)
                    // When no address is found, nothing is saved and the screen stays open without
                    // a message.
                    if (listdata != null && listdata.size > 0) {
                        val address = listdata[0].getAddressLine(0)
                        val e=sp.edit()
                        e.putString("lat",lat)
                        e.putString("lang",lang)
                        e.putString("address",address)
                        // commit writes synchronously, so the values are stored before finish
                        // returns to the previous screen.
                        e.commit()
                        finish()
                    }
                }catch (e:Exception){
                    Toast.makeText(this@locationchangeactivity,""+e,Toast.LENGTH_SHORT).show()
                }
            }

        })
    }
}
