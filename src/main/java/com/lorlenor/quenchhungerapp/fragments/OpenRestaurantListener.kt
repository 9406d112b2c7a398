/*
 * Click handler that looks up the home's banner at index i in the restaurant list and shows the
 * matching restaurant in a new Restaurantdetail fragment in place of llmain. The shared Bundle b
 * on the home is replaced by a fresh one on every click, even when nothing matches. If no
 * restaurant matches, no transaction is committed and the screen stays as it is.
 */
package com.lorlenor.quenchhungerapp.fragments

import android.os.Bundle
import android.view.View

import com.lorlenor.quenchhungerapp.Activity.Restaurantdetail
import com.lorlenor.quenchhungerapp.R

internal class OpenRestaurantListener(private val callback: Home2RestaurantCallback) : View.OnClickListener {
    override fun onClick(v: View) {
        val restaurantdetail = Restaurantdetail()
        val transaction = callback.home.fragmentManager!!.beginTransaction()
        callback.home.b = Bundle()
        val count = callback.home.restaurentresponse.mainrestaurant.size
        // Opens the first open restaurant that belongs to the selected banner
        for (i in 0 until count) {
            // The status test ignores case, so "Open" and "OPEN" both pass, but surrounding spaces
            // would not.
            if (callback.home.restaurentresponse.mainrestaurant[i].open_Close_Status.equals("open", ignoreCase = true)) {
                // The ids are compared with equals, so they must match exactly, case included.
                if (callback.home.restaurentresponse.mainrestaurant[i].res_id.equals(callback.home.restaurentresponse.mainbanner[callback.home.i].restautrant_Id)) {
                    callback.home.b.putString("resname", callback.home.restaurentresponse.mainbanner[callback.home.i].restautrant_Id)
                    callback.home.b.putString("resname1", callback.home.restaurentresponse.mainrestaurant[i].restaurant_Name)
                    callback.home.b.putString("rating", "" + callback.home.restaurentresponse.mainrestaurant[i].rating)
                    callback.home.b.putString("resadd", "" + callback.home.restaurentresponse.mainrestaurant[i].address)
                    callback.home.b.putString("rsimag", "" + callback.home.restaurentresponse.mainrestaurant[i].res_display_img)
                    callback.home.b.putString("delcharge", callback.home.restaurentresponse.mainrestaurant[i].delivery_Charger)
                    // Joins latitude and longitude with a comma, so 12.5 and 77.6 give
                    // "12.5,77.6".
                    callback.home.b.putString("location", callback.home.restaurentresponse.mainrestaurant[i].latitude + "," + callback.home.restaurentresponse.mainrestaurant[i].longitude)

                    restaurantdetail.arguments = callback.home.b
                    transaction.replace(R.id.llmain, restaurantdetail)
                    transaction.addToBackStack("MainActivity")
                    transaction.commit()
                    // Stops after the first commit so that the one transaction is never committed
                    // twice.
                    break
                }
            }
        }
    }
}
