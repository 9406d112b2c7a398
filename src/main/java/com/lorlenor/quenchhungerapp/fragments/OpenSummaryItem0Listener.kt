/*
 * Click handler that copies fields of one fixed entry of the summary list into a Bundle of string
 * keys and shows Restaurantdetail with it in the llmain container. The swap goes on the back
 * stack, so Back returns to the list. The Bundle is stored on home2.b, replacing whatever it held
 * before.
 */
package com.lorlenor.quenchhungerapp.fragments

import android.os.Bundle
import android.view.View
import com.lorlenor.quenchhungerapp.Activity.Restaurantdetail
import com.lorlenor.quenchhungerapp.R
import com.lorlenor.quenchhungerapp.model.Mainrestaurant

// Opens the detail screen for the restaurant at index 0 of the summary list.
internal class OpenSummaryItem0Listener(
    private val home2: Home2,
    private val sumarylist: ArrayList<Mainrestaurant>
) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        val fr = Restaurantdetail()
        // The non-null assertion throws if the click arrives after the fragment has lost its
        // manager.
        val fm = home2.fragmentManager!!
        val ft = fm.beginTransaction()
        home2.b = Bundle()
        // The list is read when clicked, not when the listener was built; an empty list makes
        // get(0) throw.
        home2.b!!.putString("resname", sumarylist.get(0).res_id)
        home2.b!!.putString(
            "resname1",
            sumarylist.get(0).restaurant_Name
        )
        // Prefixing "" converts the value to text, so a null value becomes the string "null".
        home2.b!!.putString("rating", "" + sumarylist.get(0).rating)
        home2.b!!.putString(
            "rsimag",
            "" + sumarylist.get(0).res_display_img
        )
        home2.b!!.putString("resadd", "" + sumarylist.get(0).address)
        home2.b!!.putString(
            "delcharge",
            sumarylist.get(0).delivery_Charger
        )
        // For example, latitude 12.9 and longitude 77.6 give "12.9,77.6".
        home2.b!!.putString(
            "location",
            sumarylist.get(0).latitude + "," + sumarylist.get(
                0
            ).longitude
        )
        fr.arguments = home2.b
        ft.replace(R.id.llmain, fr)
        ft.addToBackStack("MainActivity")
        ft.commit()
    }
}
