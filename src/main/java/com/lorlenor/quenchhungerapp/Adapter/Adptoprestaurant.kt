/*
 * RecyclerView adapter for Mainrestaurant rows in a top-restaurant list. Each bind fills delivery
 * time, name, rating bar and image, and hides the discount and offer labels whose value is empty
 * or "0". Almost every step runs in its own try with an empty catch, so one failing field does not
 * stop the rest of the bind. Closed rows are tinted and not clickable. Open rows, when tapped,
 * replace llmain in activity c with a Restaurantdetail fragment carrying the restaurant's id,
 * name, rating, image, address, delivery charge and location.
 */
package com.lorlenor.quenchhungerapp.Adapter

import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.lorlenor.quenchhungerapp.Activity.Restaurantdetail
import com.lorlenor.quenchhungerapp.R
import com.lorlenor.quenchhungerapp.model.Mainrestaurant
import com.squareup.picasso.Picasso

class Adptoprestaurant(var c: FragmentActivity, val userList: List<Mainrestaurant>) : RecyclerView.Adapter<Adptoprestaurant.ViewHolder>() {

    //this method is returning the view for each item in the list
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Adptoprestaurant.ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.activity_adptoprestaurant, parent, false)
        return ViewHolder(v)
    }

    //this method is binding the data on the list
    override fun onBindViewHolder(holder: Adptoprestaurant.ViewHolder, position: Int) {
        holder.bindItems(userList[position])
    }

    //this method is giving the size of the list
    override fun getItemCount(): Int {
        return userList.size
    }

    //the class is holding the list view
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindItems(user: Mainrestaurant) {
            val txtddeliverytime = itemView.findViewById(R.id.resdeliverytime1) as TextView
            val imgtoprestaurant = itemView.findViewById<ImageView>(R.id.topresturantimg)
            val textdiscount = itemView.findViewById<TextView>(R.id.discounttopres) // discount
            val textdis = itemView.findViewById<TextView>(R.id.discounttop) // offer name
            var textper = itemView.findViewById<TextView>(R.id.offertopper)

            // Discount text is set before its visibility check further down, so it is assigned
            // twice when visible.
            textdiscount.text = user.discount + ""
            txtddeliverytime.text = user.delivery_Time
            textdis.text = user.offer_Name
            textper.text = user.offer_per
            // When a check throws, the label keeps whatever visibility a previously bound item
            // left on this recycled view.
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
                // Picasso shows the placeholder until res_display_img loads into the image view.
                Picasso.with(c).load(user.res_display_img).placeholder(R.drawable.placeholderimage).into(imgtoprestaurant)
            } catch (e: Exception) {
            }
            try {
                // "" and "0" both count as no discount and hide the label.
                if (user.discount != "" && user.discount != "0") {
                    textdiscount.text = user.discount + ""
                    textdiscount.visibility = View.VISIBLE
                } else {
                    textdiscount.visibility = View.GONE
                }
            } catch (e: Exception) {
            }

            try {
                val textViewName = itemView.findViewById(R.id.topresturantname) as TextView
                // Each space-separated word is capitalized, e.g. "spice garden" becomes "Spice
                // Garden".
                textViewName.text = user.restaurant_Name.split(" ").joinToString(" ") { it.capitalize() }
            } catch (e: Exception) {
            }
            try {
                val textViewpriceName = itemView.findViewById(R.id.topresturantrating) as RatingBar

                // If toFloat throws, the catch skips the update and the bar keeps its previous
                // rating.
                textViewpriceName.rating = user.rating.toFloat()
            } catch (e: Exception) {
            }



            try {
                // Logs the open status next to the name under the tag "kkkkk".
                Log.d("kkkkk", user.open_Close_Status + " " + user.restaurant_Name)

                // The whole open/closed block shares one try, so an exception here leaves both the
                // background and the listener from the previous bind.
                if (user.open_Close_Status == "Close") {
                    val textViewAName = itemView.findViewById(R.id.topll) as LinearLayout
                    textViewAName.setBackgroundColor(Color.parseColor("#B4DBDBDB"))
                    // Clearing the listener stops a recycled holder from keeping an open row's
                    // click handler.
                    itemView.setOnClickListener(null)

                } else {
                    val textViewAName = itemView.findViewById(R.id.topll) as LinearLayout
                    // The transparent (alpha 00) background removes the tint left by a previously
                    // bound closed row.
                    textViewAName.setBackgroundColor(Color.parseColor("#00DBDBDB"))

                    itemView.setOnClickListener {
                        // Create a new fragment
                        val addFragment = Restaurantdetail()
                        // Get the support fragment manager
                        val fragmentManager = c.supportFragmentManager

                        val transaction = fragmentManager.beginTransaction()

                        val bundl = Bundle()
                        // "resname" holds res_id, not the name; the name goes under "resname1".
                        bundl.putString("resname", user.res_id)

                        bundl.putString("resname1", user.restaurant_Name)
                        bundl.putString("rating", "" + user.rating)

                        bundl.putString("rsimag", "" + user.res_display_img)

                        bundl.putString("resadd", "" + user.address)
                        bundl.putString("delcharge",user.delivery_Charger)
                        // Combines the coordinates into one "latitude,longitude" string, e.g.
                        // "12.5,77.3".
                        bundl.putString("location", "" + user.latitude + "," + user.longitude)
                        addFragment.setArguments(bundl)
                        transaction.replace(R.id.llmain, addFragment)
                        // Adding to the back stack lets Back return from the detail fragment to
                        // this list.
                        transaction.addToBackStack("MainActivity")
                        // Commit the transaction
                        transaction.commit()

                    }
                }
            } catch (e: Exception) {

            }


        }
    }

}
