/*
 * Shows a list of Mainrestaurant items as RecyclerView rows. Each row gets capitalised names, the
 * delivery time, the address, a Picasso image, and discount and offer labels that are hidden when
 * their value is empty or "0". A restaurant whose open_Close_Status is "Close" gets a tinted
 * overlay and no click action. Any other row opens a Restaurantdetail fragment inside R.id.llmain,
 * passing the restaurant's details in a Bundle. Every row view is found again and fully reset on
 * each bind, so recycled holders never keep state from an earlier item.
 */
package com.lorlenor.quenchhungerapp.Adapter

import android.graphics.Color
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
import com.lorlenor.quenchhungerapp.model.Mainrestaurant
import com.squareup.picasso.Picasso

import android.os.Bundle

/**
 * c serves both as the Picasso context and as the source of supportFragmentManager. userList is
 * read by position on every bind, so callers who change it must notify the adapter.
 */
class AdpRestaurantdetail(var c: FragmentActivity, val userList: ArrayList<Mainrestaurant>) : RecyclerView.Adapter<AdpRestaurantdetail.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.activity_adp_restaurantdetail, parent, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val user = userList[position]
        holder.bindItems(user)
    }

    override fun getItemCount(): Int {
        return userList.size
    }


    /**
     * It is an inner class so that bindItems can reach the adapter's activity c for image loading
     * and fragment transactions.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindItems(user: Mainrestaurant) {
            val txtname = itemView.findViewById(R.id.txtresname) as TextView
            val txtcategory = itemView.findViewById(R.id.txtcatname) as TextView
            val txttime = itemView.findViewById(R.id.txttime) as TextView
            val txtaddress = itemView.findViewById(R.id.txtoffer) as TextView

            // Each space-separated word is passed through capitalize(), so "spicy grill house"
            // becomes "Spicy Grill House". Repeated spaces survive because split yields empty
            // words that are joined back.
            txtname.text = user.restaurant_Name.split(" ").joinToString(" ") { it.capitalize() }
            txtcategory.text = user.category_name.split(" ").joinToString(" ") { it.capitalize() }
            txttime.text = user.delivery_Time
            txtaddress.text = user.address
            val resimg = itemView.findViewById(R.id.imageView18) as ImageView
            val txtofferfood = itemView.findViewById(R.id.discountresdetail) as TextView
            val txtper = itemView.findViewById(R.id.discountcategorydetail) as TextView
            val txtdiscount = itemView.findViewById(R.id.discountres) as TextView
            // Both branches set visibility because holders are recycled. A row that once showed a
            // discount must be hidden again when it is rebound to an item whose discount is "" or
            // "0".
            if (user.discount != "" && user.discount != "0") {
                txtdiscount.text = user.discount + ""
                txtdiscount.visibility = View.VISIBLE
            }
            else{
                txtdiscount.visibility = View.GONE
            }
            // These texts are set unconditionally. The checks below only decide visibility, and
            // they rewrite the same text when the label is shown.
            txtofferfood.text = user.offer_Name
            txtper.text = user.offer_per
            try {
                if (user.offer_Name != "" && user.offer_Name != "0") {
                    txtofferfood.text = user.offer_Name
                    txtofferfood.visibility = View.VISIBLE
                }
                else{
                    txtofferfood.visibility = View.GONE
                }
            }
            catch (e: Exception){

            }
            try {
                if (user.offer_per != "" && user.offer_per != "0") {
                    txtper.text = user.offer_per + ""
                    txtper.visibility = View.VISIBLE
                }
                else{
                    txtper.visibility = View.GONE
                }
            }
            catch (e: Exception){

            }
            try {
                Picasso.with(c).load(user.res_display_img)
                    .placeholder(R.drawable.placeholderimage)
                    .into(resimg)
            } catch (e: Exception) {

            }
            // The match is exact and case-sensitive, so any other value, including "close", treats
            // the restaurant as open.
            if(user.open_Close_Status == "Close")
            {
               val b=  itemView. findViewById<LinearLayout>(R.id.fade)
                b.setBackgroundColor(Color.parseColor("#B4DBDBDB"))
                // Removing the listener matters when a recycled row previously bound an open
                // restaurant and still carries its click action.
                itemView.setOnClickListener(null)
            }
            else {
                // An alpha of 00 makes the overlay fully transparent, which undoes any tint left
                // from an earlier closed binding of this view.
                itemView.findViewById<LinearLayout>(R.id.fade).setBackgroundColor(Color.parseColor("#00DBDBDB"))
                itemView.setOnClickListener {
                    val fragment2 = Restaurantdetail()
                    val transaction = c.supportFragmentManager.beginTransaction()
                    val b = Bundle()
                    // The key "resname" carries res_id, while the restaurant's name goes under
                    // "resname1". Rating and image are turned into strings by concatenation with
                    // "".
                    b.putString("resname", user.res_id)
                    b.putString("resname1", user.restaurant_Name)
                    b.putString("rating", "" + user.rating)
                    b.putString("rsimag", "" + user.res_display_img)
                    b.putString("delcharge", user.delivery_Charger)
                    // Latitude and longitude are joined with a comma, for example "12.97,77.59".
                    b.putString("location", user.latitude + "," + user.longitude)
                    b.putString("resadd", "" + user.address)
                    fragment2.arguments = b
                    transaction.replace(R.id.llmain, fragment2)
                    // Adding to the back stack lets the back button return from the detail
                    // fragment to this list.
                    transaction.addToBackStack("MainActivity")
                    transaction.commit()
                }
            }
        }


    }

}
