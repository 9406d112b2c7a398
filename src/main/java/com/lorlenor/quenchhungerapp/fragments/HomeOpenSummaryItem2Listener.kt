/*
 * Handles a click by building a new Bundle from the item at index 2 of sumarylist and storing it
 * in outer.home.b. The Bundle becomes the arguments of a new Restaurantdetail fragment, and a
 * back-stacked replace of R.id.llmain is committed.
 */
package com.lorlenor.quenchhungerapp.fragments

import android.os.Bundle
import android.view.View
import com.lorlenor.quenchhungerapp.Activity.Restaurantdetail
import com.lorlenor.quenchhungerapp.R
import com.lorlenor.quenchhungerapp.model.Mainrestaurant

/**
 * Opens the third restaurant in sumarylist. The list is read at click time.
 */
internal class HomeOpenSummaryItem2Listener(private val outer: HomeRestaurantCallback, private val sumarylist: ArrayList<Mainrestaurant>) : View.OnClickListener {

    override fun onClick(v: View) {
        val restaurantdetail = Restaurantdetail()
        val fragmentManager = outer.home.fragmentManager
        val transaction = fragmentManager!!.beginTransaction()
        // Each click assigns a fresh Bundle to home.b, so keys from an earlier item do not carry
        // over; the fragment's arguments are this same object.
        outer.home.b = Bundle()
        outer.home.b.putString("resname", sumarylist[2].res_id)
        outer.home.b.putString("resname1", sumarylist[2].restaurant_Name)
        outer.home.b.putString("rating", "" + sumarylist[2].rating)
        outer.home.b.putString("resadd", "" + sumarylist[2].address)
        outer.home.b.putString("rsimag", "" + sumarylist[2].res_display_img)
        outer.home.b.putString("delcharge", sumarylist[2].delivery_Charger)
        outer.home.b.putString("location", sumarylist[2].latitude + "," + sumarylist[2].longitude)
        restaurantdetail.arguments = outer.home.b
        transaction.replace(R.id.llmain, restaurantdetail)
        // Because the transaction is on the back stack, Back undoes it and restores what llmain
        // showed before.
        transaction.addToBackStack("MainActivity")
        transaction.commit()
    }

}
