/*
 * Shows a restaurant page as a two-row list: a header row with the restaurant's name, address,
 * rating, image and a map navigation link, then a row hosting a nested vertical list of products.
 * The restaurant fields come in through the constructor, and the product list is handed whole to
 * the second row's inner adapter. getItemViewType gives each row its own view type,
 * onCreateViewHolder picks the layout from it, and bindItems reads itemViewType back to decide
 * which views to fill.
 */
package com.lorlenor.quenchhungerapp.Adapter

import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorlenor.quenchhungerapp.R
import com.lorlenor.quenchhungerapp.model.SummaryProduct
import com.squareup.picasso.Picasso

class AdpProduct(
    val c: FragmentActivity?,
    val userList: List<SummaryProduct>,
    val resname: String,
    val star: Float,
    val location: String,
    val resimage: String,
    val resadd: String
) :
    RecyclerView.Adapter<AdpProduct.ViewHolder>() {

    //this method is binding the xml layout with the recyclerview item from ourdata list
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v: View
        // Type 0 gets the header layout; any other type, which is 1 here, gets the layout holding
        // the nested product list.
        if (viewType == 0) {
            v = LayoutInflater.from(parent.context).inflate(R.layout.activity_adp_product, parent, false)
        } else {
            v = LayoutInflater.from(parent.context).inflate(R.layout.activity_productdetail, parent, false)
        }
        return ViewHolder(v)
    }

    //this method is giving the size of the list
    override fun getItemCount(): Int {
        // The count is fixed at two rows, header plus product list, whatever the size of userList,
        // so an empty list still yields both rows.
        return 2
    }

    //this method is binding the list item data with the layout
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (position == 0) {
            holder.bindItems(userList)
        } else {
            holder.bindItems(userList)
        }
    }

    //row 0 is the restaurant header, the other row holds the product list
    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            0
        } else {
            // Position 1 returns 1, so the second row goes to the non-zero branch in both
            // onCreateViewHolder and bindItems.
            position
        }
    }

    //the class is holding the item view
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindItems(user: List<SummaryProduct>) {
            // Branches on the view type rather than the position, matching the layout inflated for
            // this holder.
            if (itemViewType == 0) {
                val txtresname = itemView.findViewById<View>(R.id.textView32) as TextView
                val txtresaddress = itemView.findViewById<View>(R.id.txtresaddress) as TextView
                val ratingBar = itemView.findViewById<RatingBar>(R.id.ratingBar)
                val txtTrack = itemView.findViewById<TextView>(R.id.txttrack)
                val imgRes = itemView.findViewById<ImageView>(R.id.imageView19)
                val txtTopSelling = itemView.findViewById<TextView>(R.id.txtresname1)

                txtTrack.setOnClickListener {

                    // Builds a navigation URI from the location text and pins the intent to the
                    // Google Maps app package.
                    val gmmIntentUri =
                        Uri.parse("google.navigation:q=$location")
                    val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
                    mapIntent.setPackage("com.google.android.apps.maps")
                    c!!.startActivity(mapIntent)
                }
                // Capitalizes each space-separated word, e.g. "spice hub" becomes "Spice Hub".
                txtresname.text = resname.split(" ").joinToString(" ") { it.capitalize() }
                txtresaddress.text = resadd.split(" ").joinToString(" ") { it.capitalize() }
                txtTopSelling.text = "Best Sellings in ${resname.split(" ").joinToString(" ") { it.capitalize() }}"
                ratingBar.rating = star

                try {
                    Picasso.with(c)
                        .load(resimage)
                        .placeholder(R.drawable.placeholderimage)
                        .into(imgRes)
                } catch (ex: java.lang.Exception) {
                    Toast.makeText(c, "${ex.message}no product found", Toast.LENGTH_SHORT).show()
                }
            } else {
                val recylerPro = itemView.findViewById<RecyclerView>(R.id.recylepro)
                recylerPro.layoutManager = LinearLayoutManager(c, LinearLayoutManager.VERTICAL, false)
                // Each bind of this row attaches a fresh AdpProductDetail over the full product
                // list.
                recylerPro.adapter = AdpProductDetail(c, user)
            }

        }
    }
}
