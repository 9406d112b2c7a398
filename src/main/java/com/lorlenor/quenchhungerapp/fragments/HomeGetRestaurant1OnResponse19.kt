package com.lorlenor.quenchhungerapp.fragments

import android.os.Bundle
import android.view.View
import com.lorlenor.quenchhungerapp.Activity.Restaurantdetail
import com.lorlenor.quenchhungerapp.R
import com.lorlenor.quenchhungerapp.model.Mainrestaurant
import kotlin.jvm.internal.Ref

/**
 * Opens the third restaurant in sumarylist. The list is held through a Ref, so the list current at
 * click time is used.
 */
internal class HomeGetRestaurant1OnResponse19(private val outer: HomeRestaurantCallback, private val sumarylist: Ref.ObjectRef<ArrayList<Mainrestaurant>>) : View.OnClickListener {

    override fun onClick(v: View) {
        val restaurantdetail = Restaurantdetail()
        val fragmentManager = outer.home.fragmentManager
        val transaction = fragmentManager!!.beginTransaction()
        outer.home.b = Bundle()
        // Index 2 is fixed, so the list must hold at least three entries when clicked.
        outer.home.b.putString("resname", sumarylist.element[2].res_id)
        outer.home.b.putString("resname1", sumarylist.element[2].restaurant_Name)
        outer.home.b.putString("rating", "" + sumarylist.element[2].rating)
        outer.home.b.putString("resadd", "" + sumarylist.element[2].address)
        outer.home.b.putString("rsimag", "" + sumarylist.element[2].res_display_img)
        outer.home.b.putString("delcharge", sumarylist.element[2].delivery_Charger)
        outer.home.b.putString("location", sumarylist.element[2].latitude + "," + sumarylist.element[2].longitude)
        restaurantdetail.arguments = outer.home.b
        transaction.replace(R.id.llmain, restaurantdetail)
        // Back returns to the previous screen by undoing this replace.
        transaction.addToBackStack("MainActivity")
        transaction.commit()
    }

}
