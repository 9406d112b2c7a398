/*
 * Click handler for a home-screen banner that finds the matching restaurant and packs its details
 * into a Bundle stored on the home fragment. It then swaps a Restaurantdetail fragment into
 * R.id.llmain and adds a back-stack entry. It reads shared state from outer.home: the response
 * lists and the banner index i.
 */
package com.lorlenor.quenchhungerapp.fragments

import android.os.Bundle
import android.view.View
import com.lorlenor.quenchhungerapp.Activity.Restaurantdetail
import com.lorlenor.quenchhungerapp.R

internal class HomeOpenRestaurantListener(private val outer: HomeRestaurantCallback) : View.OnClickListener {

    override fun onClick(v: View) {
        val restaurantdetail = Restaurantdetail()
        val fragmentManager = outer.home.fragmentManager
        // The !! throws if the home fragment has no fragment manager.
        val transaction = fragmentManager!!.beginTransaction()
        // A fresh Bundle on each click keeps values from an earlier restaurant out.
        outer.home.b = Bundle()
        // Opens the first open restaurant that belongs to the current banner
        for (i in outer.home.restaurentresponse.mainrestaurant.indices) {
            // If nothing matches, the transaction is begun but never committed, so nothing opens.
            if (outer.home.restaurentresponse.mainrestaurant[i].open_Close_Status.equals("open", ignoreCase = true) && outer.home.restaurentresponse.mainrestaurant[i].res_id.equals(outer.home.restaurentresponse.mainbanner[outer.home.i].restautrant_Id)) {
                outer. home.b.putString("resname", outer.home.restaurentresponse.mainbanner[outer.home.i].restautrant_Id)
                outer. home.b.putString("resname1", outer.home.restaurentresponse.mainrestaurant[i].restaurant_Name)
                outer. home.b.putString("rating", "" + outer.home.restaurentresponse.mainrestaurant[i].rating)
                outer. home.b.putString("resadd", "" + outer.home.restaurentresponse.mainrestaurant[i].address)
                outer. home.b.putString("rsimag", "" + outer.home.restaurentresponse.mainrestaurant[i].res_display_img)
                outer. home.b.putString("delcharge", outer.home.restaurentresponse.mainrestaurant[i].delivery_Charger)
                // Latitude and longitude are joined with a comma, so 12.9 and 77.6 give
                // "12.9,77.6".
                outer. home.b.putString("location", outer.home.restaurentresponse.mainrestaurant[i].latitude + "," + outer.home.restaurentresponse.mainrestaurant[i].longitude)
                restaurantdetail.arguments = outer.home.b
                transaction.replace(R.id.llmain, restaurantdetail)
                transaction.addToBackStack("MainActivity")
                transaction.commit()
                // Stopping here keeps the same transaction from being committed twice.
                break
            }
        }
    }
}
