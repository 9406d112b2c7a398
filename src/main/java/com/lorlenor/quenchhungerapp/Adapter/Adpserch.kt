/*
 * RecyclerView adapter that shows one row per SummaryCat from the fixed userList. Each bind fills
 * the row's text and image, and hides the discount and offer labels when their value is empty or
 * "0". Rows whose status is "Close" get a tinted overlay and no click handler. Any other row, when
 * tapped, replaces the llmain container in activity c with a Restaurantdetail fragment, passing
 * the row's data as bundle arguments and adding the change to the back stack.
 */
package com.lorlenor.quenchhungerapp.Adapter

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.lorlenor.quenchhungerapp.Activity.Restaurantdetail
import com.lorlenor.quenchhungerapp.R
import com.lorlenor.quenchhungerapp.model.SummaryCat
import com.squareup.picasso.Picasso

/**
 * c is used twice: as the Picasso context and as the owner of the support fragment manager that
 * the click handler uses.
 */
class Adpserch(var c: FragmentActivity, val userList: List<SummaryCat>) : RecyclerView.Adapter<Adpserch.ViewHolder>() {

    //this method is returning the view for each item in the list
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Adpserch.ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.activity_adpserch, parent, false)
        return ViewHolder(v)

    }

    //this method is binding the data on the list
    override fun onBindViewHolder(holder: Adpserch.ViewHolder, position: Int) {
        holder.bindItems(userList[position])
    }

    //this method is giving the size of the list
    override fun getItemCount(): Int {
        return userList.size
    }

    //the class is holding the list view
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindItems(user: SummaryCat) {
            val textViewName = itemView.findViewById(R.id.txtresname) as TextView
            // Splits on single spaces and capitalizes each word, so "pizza hut" becomes "Pizza
            // Hut"; empty pieces from double spaces are kept, so the spacing is preserved.
            textViewName.text = user.restaurant_Name.split(" ").joinToString(" ") { it.capitalize() }
            val textcatname = itemView.findViewById(R.id.txtcatname) as TextView
            textcatname.text = user.category_Name.split(" ").joinToString(" ") { it.capitalize() }
            val resdeliverytime = itemView.findViewById(R.id.txttime) as TextView
            resdeliverytime.text = user.delivery_Time
            val moodview3 = itemView.findViewById(R.id.txtoffer) as TextView
            moodview3.text = user.res_Address
            val imageno = itemView.findViewById<ImageView>(R.id.imageView18)
            val textdis = itemView.findViewById<TextView>(R.id.discountresdetail) // offer name
            var textper = itemView.findViewById<TextView>(R.id.discountimgpe)
            val disimg = itemView.findViewById<TextView>(R.id.discountimg)
            // A discount of "" or "0" hides the label. Both branches set visibility because
            // recycled rows keep the state from their previous item.
            if (user.discount != "" && user.discount != "0"){
                disimg.text = user.discount + ""
                disimg.visibility = View.VISIBLE
            }else{
                disimg.visibility = View.GONE
            }

            // Texts are set before the checks below, so a hidden label still holds this item's
            // value.
            textdis.text = user.offer_Name
            textper.text = user.offer_per
            // If the check throws, the catch leaves the label's visibility as the previous bound
            // item left it.
            try {

                if (user.offer_Name != "" && user.offer_Name != "0") {
                    textdis.text = user.offer_Name
                    textdis.visibility = View.VISIBLE
                } else {
                    textdis.visibility = View.GONE
                }
            } catch (e: Exception) {
            }
            try {
                if (user.offer_per != "" && user.offer_per != "0") {
                    textper.text = user.offer_per + ""
                    textper.visibility = View.VISIBLE
                } else {
                    textper.visibility = View.GONE
                }
            } catch (e: Exception) {
            }

            try {
                // Picasso shows the placeholder until res_image loads into imageno.
                Picasso.with(c).load(user.res_image).placeholder(R.drawable.placeholderimage).into(imageno)
            } catch (e: Exception) {
            }

            // Only the exact string "Close" counts as closed; any other value, including "close",
            // takes the open branch.
            if (user.open_Close_Status == "Close") {
                val textViewAName = itemView.findViewById(R.id.fade) as LinearLayout
                textViewAName.setBackgroundColor(Color.parseColor("#B4DBDBDB"))
                // The listener is cleared explicitly because a recycled holder may still carry the
                // listener set for an earlier open row.
                itemView.setOnClickListener(null)
            }else{
                (itemView.findViewById(R.id.fade) as LinearLayout).setBackgroundColor(Color.parseColor("#00DBDBDB"))
                itemView.setOnClickListener {
                    // Create a new fragment
                    val addFragment = Restaurantdetail()

                    // Get the support fragment manager
                    val fragmentManager = c.supportFragmentManager
                    val transaction = fragmentManager.beginTransaction()
                    val bundl = Bundle()
                    // Key "resname" carries the restaurant id, while "resname1" carries the
                    // display name.
                    bundl.putString("resname", user.restaurant_id)
                    bundl.putString("resname1", user.restaurant_Name)
                    bundl.putString("rating", "" + user.rating)
                    bundl.putString("rsimag", "" + user.res_image)
                    bundl.putString("delcharge",user.delivery_Charger)
                    // Builds "latitude,longitude", e.g. latitude 12.5 and longitude 77.3 give
                    // "12.5,77.3".
                    bundl.putString("location", "" + user.latitude + "," + user.longitude)
                    bundl.putString("resadd", "" + user.res_Address)

                    addFragment.setArguments(bundl)
                    // The llmain view must exist in c's current layout for replace to succeed.
                    transaction.replace(R.id.llmain, addFragment)
                    // The back stack entry makes Back pop the detail fragment and return to this
                    // list.
                    transaction.addToBackStack("MainActivity")
                    transaction.commit()
                }
            }


        }
    }

}
