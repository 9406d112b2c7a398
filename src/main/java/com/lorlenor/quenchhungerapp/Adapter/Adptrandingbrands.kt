/*
 * Lists trending restaurants in a RecyclerView, one row per MainTrendingBrand, and fills each
 * row's name, delivery time, image and up to three discount labels; tapping a row opens a
 * Restaurantdetail fragment. onBindViewHolder passes the item at each position to
 * ViewHolder.bindItems. Unlike the banner adapter, the open check runs at bind time: a row whose
 * status is close, in any case, is tinted and gets no click handler, while every other status is
 * clickable. Each label is shown or hidden on every bind, so a recycled row does not keep another
 * restaurant's state.
 */
package com.lorlenor.quenchhungerapp.Adapter

import android.annotation.SuppressLint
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
import com.lorlenor.quenchhungerapp.model.MainTrendingBrand
import com.squareup.picasso.Picasso

class Adptrandingbrands(
    var c: FragmentActivity,
    val userList: List<MainTrendingBrand>
) :
    RecyclerView.Adapter<Adptrandingbrands.ViewHolder>() {
    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): Adptrandingbrands.ViewHolder {
        val v =
            LayoutInflater.from(viewGroup.context).inflate(R.layout.activity_adptrandingbrands, viewGroup, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(viewHolder: Adptrandingbrands.ViewHolder, i: Int) {
        viewHolder.bindItems(userList[i])
    }

    override fun getItemCount(): Int {
        return userList.size
    }

    inner class ViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        @SuppressLint("WrongViewCast")
        fun bindItems(
            user: MainTrendingBrand
        ) {
            val textViewName = itemView.findViewById(R.id.brandname) as TextView
            val img = itemView.findViewById(R.id.img) as ImageView
            val resdeliverytime = itemView.findViewById(R.id.resdeliverytime1) as TextView
            val discount = itemView.findViewById(R.id.discounttranding) as TextView
            val discounot3 = itemView.findViewById(R.id.discount3) as TextView
            // These texts are set first and then overwritten below, where offer_per also gets a %
            // OFF suffix when shown.
            discount.text = user.offer_Name
            discounot3.text = user.offer_per
            try {
                // An empty offer name or the literal 0 hides the label with GONE, so it takes no
                // space.
                if (user.offer_Name != "" && !user.offer_Name.equals("0")) {
                    discount.text  = user.offer_Name
                    discount.visibility = View.VISIBLE
                } else {
                    discount.visibility = View.GONE
                }
            } catch (ignored: java.lang.Exception) {
            }
            try {
                if (user.offer_per != "" && !user.offer_per.equals("0")) {
                    // For example, an offer_per of 15 shows as 15% OFF.
                    discounot3.text  = user.offer_per+"% OFF"
                    discounot3.visibility = View.VISIBLE
                } else {
                    discounot3.visibility = View.GONE
                }
            } catch (ignored: java.lang.Exception) {
            }
            // One try covers the delivery time, the name and the discount label, so an exception
            // on any line skips the rest of them.
            try {
                resdeliverytime.text = user.delivery_Time
                // Capitalize each word of the restaurant name
                textViewName.text = user.restaurant_Name.split(' ').joinToString(" ", transform = { it.capitalize() })
                val dis = itemView.findViewById(R.id.discount) as TextView
                // This follows the same rule as the offer labels: empty or 0 hides the label, and
                // 20 shows 20% OFF.
                if (user.discount != "" && !user.discount.equals("0")) {
                    dis.text  = user.discount+"% OFF"
                    dis.visibility = View.VISIBLE
                } else {
                    dis.visibility = View.GONE
                }

            } catch (ignored: java.lang.Exception) {
            }
            try {
                Picasso.with(c).load(user.res_display_img)
                    .placeholder(R.drawable.placeholderimage)
                    .into(img)
            } catch (ignored: Exception) {
            }
            // A status of close, in any case, tints the row with a partly opaque background and
            // removes the click listener. Clearing the listener matters because a recycled row may
            // still hold one from an open restaurant.
            if(user.open_Close_Status.equals("close",true)){
                val topview = itemView.findViewById(R.id.topll) as LinearLayout
                topview.setBackgroundColor(Color.parseColor("#B4DBDBDB"))
                itemView.setOnClickListener(null)

            }
            else {
                val topview = itemView.findViewById(R.id.topll) as LinearLayout
                topview.setBackgroundColor(Color.parseColor("#00DBDBDB"))
                itemView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        val product = Restaurantdetail()
                        val manager1 = c.supportFragmentManager
                        val ft = manager1.beginTransaction()
                        // The keys match the banner adapter: resname carries res_id, and location
                        // joins res_Latitude and res_Longitude with a comma. Values go in as they
                        // are, so a null stays null here rather than becoming the text null.
                        val args = Bundle()
                        args.putString("resname", user.res_id)
                        args.putString("resname1", user.restaurant_Name)
                        args.putString("rating", user.rating)
                        args.putString("rsimag", user.res_display_img)
                        args.putString("resadd", user.address)
                        args.putString("delcharge", user.delivery_Charger)
                        args.putString("location", user.res_Latitude + "," + user.res_Longitude)
                        product.setArguments(args)
                        // Back pops this transaction and restores the fragment that was in llmain.
                        ft.replace(R.id.llmain, product)
                        ft.addToBackStack("MainActivity")
                        ft.commit()
                    }
                })

            }
        }
    }

}
