/*
 * Binds a customer's favorite restaurants into RecyclerView rows. Each row shows the restaurant
 * and category names with every word capitalized, the delivery time and how many times the
 * customer has ordered there. The discount and offer labels are hidden when their value is empty
 * or "0". The display image is loaded with Picasso. A row whose open_Close_Status is "Close" gets
 * a tinted overlay and cannot be tapped. Tapping any other row puts Restaurantdetail into
 * R.id.llmain with the restaurant's details in a Bundle, and the change goes on the back stack.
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
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.lorlenor.quenchhungerapp.Activity.Restaurantdetail
import com.lorlenor.quenchhungerapp.R
import com.lorlenor.quenchhungerapp.model.GetCustomerFavoritRestaurant
import com.squareup.picasso.Picasso

class AdpFav2(var c: FragmentActivity,val userList:List<GetCustomerFavoritRestaurant>):RecyclerView.Adapter<AdpFav2.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v= LayoutInflater.from(parent.context).inflate(R.layout.activity_adp_fav2,parent,false)
        return ViewHolder((v))
    }

    override fun getItemCount(): Int {
        // This logs the size every time RecyclerView asks for the item count.
        Log.d("llll",userList.size.toString())
        return userList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val user=userList[position]
        holder.bindItems(user)
    }
    inner class  ViewHolder(itemView:View):RecyclerView.ViewHolder(itemView){
        fun bindItems(user:GetCustomerFavoritRestaurant){
            val resname=itemView.findViewById<TextView>(R.id.txtresname)
            val catname=itemView.findViewById<TextView>(R.id.txtcatname)
            val disname=itemView.findViewById<TextView>(R.id.txttime)
            val txtoffer = itemView.findViewById<TextView>(R.id.txtoffer)
            // The name is split on single spaces and the first letter of each piece is
            // capitalized, so "spicy grill house" becomes "Spicy Grill House". The other letters
            // stay as they are.
            resname.text=user.restaurant_Name.split(' ').joinToString(" ") { it.capitalize() }
            catname.text=user.category_Name.split(' ').joinToString(" ") { it.capitalize() }
            disname.text=user.delivery_Time
            // The count is appended as text, so a count of 3 gives "You have orderes 3 times".
            txtoffer.text="You have orderes "+user.restaurant_Count.toString()+" times"
            //Set Image in recycleview
            val resimage=itemView.findViewById<ImageView>(R.id.imageView18)
            //add offers list here
            val txtofrper= itemView.findViewById<TextView>(R.id.discountresdetail)
            // txtofrper (discountresdetail) shows offer_name and txtofrname (per_text) shows
            // offer_per, which is the opposite of what the names suggest.
            val txtofrname = itemView.findViewById<TextView>(R.id.per_text)
            val txtdisper =itemView.findViewById<TextView>(R.id.discper_text)
            // Visibility is set in both branches because a recycled row may still have GONE or
            // VISIBLE from the restaurant it showed before.
            if (user.discount != ""&& user.discount!="0") {
                txtdisper.text = user.discount + "" + ""
                txtdisper.visibility = View.VISIBLE
            } else {
                txtdisper.visibility = View.GONE
            }
            // The texts are set here before the checks, and the blocks below only set them again
            // and decide visibility.
            txtofrper.text = user.offer_name
            txtofrname.text = user.offer_per
            try {
                if (user.offer_name != "" && user.offer_name!="0") {
                    txtofrper.text = user.offer_name
                    txtofrper.visibility = View.VISIBLE
                } else {
                    txtofrper.visibility = View.GONE
                }
            } catch (e: Exception) {

            }
            try {
                if (user.offer_per != "" && user.offer_per!="0") {
                    txtofrname.text = "" + user.offer_per+""
                    txtofrname.visibility = View.VISIBLE
                } else {
                    txtofrname.visibility = View.GONE
                }
            } catch (e: Exception) {

            }

            //Main Image of res
            try {
                // The placeholder recipeimage shows until res_display_img has loaded.
                Picasso.with(c).load(user.res_display_img)
                        .placeholder(R.drawable.recipeimage)
                        .into(resimage)
            }catch (e:Exception){

            }

//            close or open check
            if(user.open_Close_Status=="Close") {
                // Only the exact text "Close" counts as closed, and any other status is treated as
                // open.
                val fade = itemView.findViewById<LinearLayout>(R.id.fade)
                // The overlay gets a partly opaque tint that greys out the closed row.
                fade.setBackgroundColor(Color.parseColor("#B4DBDBDB"))
                // The listener is cleared because a recycled row may still have the click handler
                // from an open restaurant.
                itemView.setOnClickListener(null)
            }
            else{
                // The same color with alpha 00 makes the overlay fully transparent, which removes
                // any tint left on a recycled row.
                itemView.findViewById<LinearLayout>(R.id.fade).setBackgroundColor(Color.parseColor("#00DBDBDB"))
                itemView.setOnClickListener View@{
                    val fragment = c.supportFragmentManager
                    val dynamicFragment = Restaurantdetail()
                    val transition = fragment.beginTransaction()
                    val bundle = Bundle()
                    // The key "resname" holds res_id, and the restaurant's name goes under
                    // "resname1".
                    bundle.putString("resname", user.res_id)
                    bundle.putString("resname1", user.restaurant_Name)
                    bundle.putString("rating", "" + user.rating)
                    bundle.putString("rsimag",""+user.res_display_img)
                    bundle.putString("delcharge",user.delivery_Charger)
                    // Latitude and longitude are joined with a comma, so 12.5 and 77.6 become
                    // "12.5,77.6".
                    bundle.putString("location", "" + user.latitude + "," + user.longitude)
                    bundle.putString("resadd",""+user.address)
                    dynamicFragment.arguments = bundle
                    transition.replace(R.id.llmain, dynamicFragment)
                    // The transaction goes on the back stack, so Back takes the user from the
                    // detail screen to the favorites list.
                    transition.addToBackStack("MainActivity")
                    transition.commit()
                }

            }

        }

    }
}
