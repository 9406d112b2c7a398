/*
 * Shows a restaurant's detail screen when a view is clicked. onClick reads the item at index 0 of
 * sumarylist and copies its fields into a new Bundle kept in callback.home.b. It then hands that
 * Bundle to a Restaurantdetail fragment and swaps the fragment into R.id.llmain.
 */
package com.lorlenor.quenchhungerapp.fragments

import android.os.Bundle
import android.view.View

import com.lorlenor.quenchhungerapp.Activity.Restaurantdetail
import com.lorlenor.quenchhungerapp.R
import com.lorlenor.quenchhungerapp.model.Mainrestaurant


internal class HomeOpenSummaryItem0Listener(private val callback: HomeRestaurantCallback, private val sumarylist: ArrayList<Mainrestaurant>) :
    View.OnClickListener {

    override fun onClick(v: View?) {


        val fragment = Restaurantdetail()
        // Both home and its fragmentManager must be non-null, or the !! throws before any Bundle
        // is built.
        val transaction = callback.home?.fragmentManager?.beginTransaction()!!
        callback.home?.b = Bundle()
        callback.home?.b?.putString("resname", sumarylist.get(0).res_id)
        callback.home?.b?.putString("resname1", sumarylist.get(0).restaurant_Name)
        callback.home?.b?.putString("rating", "${sumarylist.get(0).rating}")
        callback.home?.b?.putString("rsimag", "${sumarylist.get(0).res_display_img}")
        callback.home?.b?.putString("resadd", "${sumarylist.get(0).address}")
        callback.home?.b?.putString("delcharge", sumarylist.get(0).delivery_Charger)
        // Latitude and longitude are joined with a comma, e.g. 6.5 and 3.3 give "6.5,3.3".
        callback.home?.b?.putString("location", "${sumarylist.get(0).latitude}" + "," + "${sumarylist.get(0).longitude}")
        fragment.arguments = callback.home?.b
        transaction.replace(R.id.llmain, fragment)
        transaction.addToBackStack("MainActivity")
        transaction.commit()
    }
}
