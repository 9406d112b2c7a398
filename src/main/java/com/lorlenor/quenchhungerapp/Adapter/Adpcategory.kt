/*
 * Shows each Maincategory as a RecyclerView row that contains only an image loaded with Picasso.
 * Tapping a row replaces the content of R.id.llmain with a Searchres fragment, which receives the
 * category's cat_name under the key "catname".
 */
package com.lorlenor.quenchhungerapp.Adapter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.lorlenor.quenchhungerapp.R
import com.lorlenor.quenchhungerapp.fragments.Searchres
import com.lorlenor.quenchhungerapp.model.Maincategory
import com.squareup.picasso.Picasso

class Adpcategory(var c: FragmentActivity, val userList: List<Maincategory>) : RecyclerView.Adapter<Adpcategory.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.activity_adpcategory, parent, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val user = userList[position]
        holder.bindItems(user)
    }

    override fun getItemCount(): Int {
        return userList.size
    }


    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindItems(user: Maincategory) {
            val txtimage = itemView.findViewById(R.id.txtcatimage) as ImageView


            // Exceptions from Picasso are caught and ignored, and the placeholder drawable shows
            // while the image loads.
            try {
                Picasso.with(c).load(user.img)
                    .placeholder(R.drawable.placeholderimage)
                    .into(txtimage)
            }
            catch (e: Exception){

            }

                // The listener is set again on every bind, so a recycled row always opens the
                // category it currently shows. The transaction is not added to the back stack, so
                // pressing back does not undo the replace.
                itemView.setOnClickListener {
                    val fragment3 = Searchres()
                    val transaction = c.supportFragmentManager.beginTransaction()
                    val b = Bundle()
                    b.putString("catname", user.cat_name)
                    fragment3.arguments = b
                    transaction.replace(R.id.llmain, fragment3)
                    transaction.commit()
                }

        }

    }

}
