/*
 * Shows banner images in a RecyclerView, one row per Mainbanner, and opens a Restaurantdetail
 * fragment when a row is tapped. onBindViewHolder passes the item at each position to
 * ViewHolder.bindItems, which loads the image and attaches the click handler. The open check runs
 * at click time, so every row stays clickable and a closed restaurant only answers with a toast.
 */
package com.lorlenor.quenchhungerapp.Adapter

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.lorlenor.quenchhungerapp.Activity.Restaurantdetail
import com.lorlenor.quenchhungerapp.R
import com.lorlenor.quenchhungerapp.model.Mainbanner
import com.squareup.picasso.Picasso

class Adptopslides(
    var c: FragmentActivity,
    val userList: List<Mainbanner>
) :
    RecyclerView.Adapter<Adptopslides.ViewHolder>() {
    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): Adptopslides.ViewHolder {
        val v =
            LayoutInflater.from(viewGroup.context).inflate(R.layout.activity_adptopslides, viewGroup, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(viewHolder: Adptopslides.ViewHolder, i: Int) {
        viewHolder.bindItems(userList[i])
    }

    override fun getItemCount(): Int {
        return userList.size
    }

    inner class ViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        fun bindItems(
            user: Mainbanner
        ) {
            val textViewName = itemView.findViewById(R.id.topslide) as ImageView
            // Any exception thrown while starting the Picasso load is dropped; the placeholder
            // shows until the image arrives.
            try {
                Picasso.with(c).load(user.banner_Image)
                    .placeholder(R.drawable.placeholderimage)
                    .into(textViewName)
            } catch (ignored: Exception) {
            }
            val topview = itemView.findViewById(R.id.topll) as LinearLayout
            // Alpha 00 keeps the row background fully transparent.
            topview.setBackgroundColor(Color.parseColor("#00DBDBDB"))
            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    // The comparison ignores case, so open or OPEN also opens the detail; any
                    // other status, including an empty one, shows the toast.
                    if (user.open_Close_Status.equals("Open", true)) {
                        val product = Restaurantdetail()
                        val manager1 = c.supportFragmentManager
                        val ft = manager1.beginTransaction()
                        // resname carries restautrant_Id and resname1 the name; location joins
                        // latitude and longitude with a comma, e.g. 6.5 and 3.4 give 6.5,3.4, and
                        // the "" + prefix turns a null value into the text null.
                        val args = Bundle()
                        args.putString("resname", user.restautrant_Id)
                        args.putString("resname1", user.restaurant_Name)
                        args.putString("rating", "" + user.rating)
                        args.putString("rsimag", "" + user.res_display_img)
                        args.putString("delcharge", user.delivery_Charger)
                        args.putString("location", user.latitude + "," + user.longitude)
                        args.putString("resadd", "" + user.address)
                        product.setArguments(args)
                        // replace swaps out whatever fragment is in llmain, and addToBackStack
                        // lets Back return to it.
                        ft.replace(R.id.llmain, product)
                        ft.addToBackStack("MainActivity")
                        ft.commit()
                    } else {
                        Toast.makeText(c, "Sorry We are closed now check back later", Toast.LENGTH_SHORT)
                            .show()
                    }
                }
            })
        }
    }

}
