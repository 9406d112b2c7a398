package com.lorlenor.quenchhungerapp.Adapter

import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.lorlenor.quenchhungerapp.R
import com.lorlenor.quenchhungerapp.model.Mainad
import com.squareup.picasso.Picasso

class AdpOffers(var c: FragmentActivity, val userList: List<Mainad>) : RecyclerView.Adapter<AdpOffers.ViewHolder>() {

    //this method is binding the xml layout with the recyclerview item from ourdata list
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.activity_adp_offers, parent, false)
        return ViewHolder(v)
    }

    //this method is giving the size of the list
    override fun getItemCount(): Int {
        return userList.size
    }

    //this method is binding the list item data with the layout
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindItems(userList[position])
    }

    //the class is holding the item view
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindItems(user: Mainad) {
            val textViewName = itemView.findViewById<ImageView>(R.id.offerimg)

            try {
                Picasso.with(c)
                    .load(user.adds_Image)
                    .placeholder(R.drawable.placeholderimage)
                    .into(textViewName)
            }catch (e: Exception){

            }

            itemView.setOnClickListener {
                val i = Intent(Intent.ACTION_VIEW)
                i.data = Uri.parse(user.URL)
                c.startActivity(i)
            }


        }
    }
}
