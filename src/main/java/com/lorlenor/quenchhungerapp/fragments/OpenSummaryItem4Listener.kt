/*
 * Click handler that copies the fields of entry 4 of the summary list into a fresh Bundle on the
 * home. It then opens a Restaurantdetail fragment with that Bundle in place of llmain and adds the
 * change to the back stack under the name MainActivity.
 */
package com.lorlenor.quenchhungerapp.fragments

import android.os.Bundle
import android.view.View

import com.lorlenor.quenchhungerapp.Activity.Restaurantdetail
import com.lorlenor.quenchhungerapp.R
import com.lorlenor.quenchhungerapp.model.Mainrestaurant

/**
 * Opens the entry at index 4. The list is read at click time, so it must then hold at least
 * five entries.
 */
internal class OpenSummaryItem4Listener(private val callback: Home2RestaurantCallback,
                                        private val sumarylist: ArrayList<Mainrestaurant>) : View.OnClickListener {
    override fun onClick(v: View) {
        val restaurantdetail = Restaurantdetail()
        // The !! throws if fragmentManager is null at click time.
        val transaction = callback.home.fragmentManager!!.beginTransaction()
        callback.home.b = Bundle()
        // No open status is checked here. The keys are the same as in OpenRestaurantListener, but
        // resname holds the entry's own res_id.
        callback.home.b.putString("resname", sumarylist[4].res_id)
        callback.home.b.putString("resname1", sumarylist[4].restaurant_Name)
        callback.home.b.putString("rating", "" + sumarylist[4].rating)
        callback.home.b.putString("resadd", "" + sumarylist[4].address)
        callback.home.b.putString("rsimag", "" + sumarylist[4].res_display_img)
        callback.home.b.putString("delcharge", sumarylist[4].delivery_Charger)
        callback.home.b.putString("location", sumarylist[4].latitude + "," + sumarylist[4].longitude)
        restaurantdetail.arguments = callback.home.b
        transaction.replace(R.id.llmain, restaurantdetail)
        transaction.addToBackStack("MainActivity")
        transaction.commit()
    }
}
