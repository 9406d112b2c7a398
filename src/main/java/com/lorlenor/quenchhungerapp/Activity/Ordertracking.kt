/*
 * Shows a delivery partner's current position on a map and refreshes it every 30 seconds. onCreate
 * fetches the location at once and starts a Timer that posts the Update runnable to a main-thread
 * Handler, which calls getdata each time. getdata asks the endpoint for the location using the
 * "did" extra. A response code of "0" requests the map fragment's GoogleMap, and onMapReady then
 * draws a marker, titled with the "name" extra, at the first entry's coordinates. Any other code,
 * a missing body or a network failure shows a toast and closes the screen.
 */
package com.lorlenor.quenchhungerapp.Activity

import android.os.Bundle
import android.os.Handler
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.example.rst.quenchhungeradmin.model.curentlocation
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.lorlenor.quenchhungerapp.R
import com.lorlenor.quenchhungerapp.retrofitconfig
import java.util.Timer
import java.util.TimerTask
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class Ordertracking : AppCompatActivity(), OnMapReadyCallback, GoogleMap.OnMarkerClickListener {
    lateinit var mMap: GoogleMap
    lateinit var data: curentlocation
    lateinit var handler:Handler
    lateinit var Update:Runnable
    /**
     * Both values are milliseconds and are set to 30000 in onCreate, so the first timed refresh
     * comes 30 s after the immediate fetch and repeats every 30 s.
     */
    var DELAY_MS:Long = 0
    var PERIOD_MS:Long  = 0
    lateinit var timer:Timer
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ordertracking)
        DELAY_MS = 30000
        PERIOD_MS = 30000

        // The Handler is created in onCreate, so it is bound to the main thread's Looper, and
        // Update runs on the UI thread.
        handler = Handler()
        Update = Runnable() {
            getdata()
        }
            timer = Timer()

            // Refresh the delivery partner's location periodically on the main thread
            timer!!.schedule(object : TimerTask() {
                override  fun run() {
                    // TimerTask.run executes on the Timer's own background thread, so posting
                    // hands getdata over to the main thread.
                    handler.post(Update)
                }
            }, DELAY_MS, PERIOD_MS)

        // Loads the location right away instead of waiting for the first 30-second tick.
        getdata()

    }

    override fun onDestroy() {
        // The timer's thread outlives the screen unless it is cancelled here, with any refresh it
        // has already posted.
        timer.cancel()
        handler.removeCallbacks(Update)
        super.onDestroy()
    }

    fun getdata(){
        retrofitconfig.getEndpoints().Get_Delivery_Boy_Current_location(intent.getStringExtra("did")).enqueue( object: Callback<curentlocation?> {
            override fun onResponse(call: Call<curentlocation?>, response: Response<curentlocation?>) {
                try {
                    // A null body makes !! throw, and an empty list makes get(0) throw. The catch
                    // below handles both cases like an unassigned partner.
                    data = response.body()!!
                    // Only the first entry of the list is read, both here and in onMapReady.
                    if (data.admin_Login_API.get(0).responce_code.equals("0")) {
                        val mapFragment =
                            supportFragmentManager.findFragmentById(R.id.fragment2) as SupportMapFragment?
                        mapFragment!!.getMapAsync(this@Ordertracking)
                    } else {
                        Toast.makeText(
                            this@Ordertracking,
                            "Delivery partnernot assigned yet.",
                            Toast.LENGTH_SHORT
                        ).show()
                        finish()
                    }

                } catch (e: Exception) {
                    Toast.makeText(
                        this@Ordertracking,
                        "Delivery partnernot assigned yet.",
                        Toast.LENGTH_SHORT
                    ).show()
                    finish()
                }


            }

            override fun onFailure(call: Call<curentlocation?>, t: Throwable) {
                Toast.makeText(this@Ordertracking, "Not Responding.", Toast.LENGTH_SHORT).show()
                finish()
            }

        })
    }

    override fun onMapReady(googleMap: GoogleMap) {
        mMap = googleMap
        // Clearing first removes the previous refresh's marker, so only one marker is shown.
        mMap.clear()
        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(LatLng(data.admin_Login_API.get(0).latitude.toDouble(), data.admin_Login_API.get(0).longitude.toDouble()), 16f))
        val marker: Marker? =
            mMap.addMarker(MarkerOptions().position(LatLng(data.admin_Login_API.get(0).latitude.toDouble(), data.admin_Login_API.get(0).longitude.toDouble())).title(intent.getStringExtra("name")))
        marker!!.tag = 0;
        mMap.setOnMarkerClickListener(this)


    }

    /**
     * Returning false keeps the map's default click behaviour: the camera centres on the marker
     * and its title window opens.
     */
    override fun onMarkerClick(marker: Marker): Boolean {
        return false
    }
}
