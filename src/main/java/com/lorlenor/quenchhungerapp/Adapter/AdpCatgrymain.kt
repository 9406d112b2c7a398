/*
 * Shows one image per Summarycategory in a RecyclerView list, and a tap on a row opens the
 * Searchres fragment for that category. Each row is bound from userList by position, and the image
 * is loaded with Picasso. On a tap, the category name goes into the Searchres arguments under
 * "catname", and Searchres replaces whatever is in the R.id.llserach container of the host
 * activity c.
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
import com.lorlenor.quenchhungerapp.model.Summarycategory
import com.squareup.picasso.Picasso

/**
 * c has to be a FragmentActivity because the click handler uses its supportFragmentManager to swap
 * fragments.
 */
class AdpCatgrymain (var c: FragmentActivity,val userList:List<Summarycategory>):RecyclerView.Adapter<AdpCatgrymain.ViewHolder>(){
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        val v= LayoutInflater.from(parent.context).inflate(R.layout.activity_adp_catgrymain,parent,false)
        return ViewHolder(v)
    }

    override fun getItemCount(): Int {
         return userList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val user= userList[position]
        holder.bindItems(user)
    }

    inner class  ViewHolder(itemView:View):RecyclerView.ViewHolder(itemView){
        fun  bindItems(user:Summarycategory){
             val catimage=itemView.findViewById<ImageView>(R.id.txtcatimage)
             //controling static images
              try {
              // The placeholder shows until image1 finishes loading into catimage.
              Picasso.with(c).load(user.image1)
                      .placeholder(R.drawable.placeholderimage)
       .into(catimage)
              }catch ( e:Exception)
              {
                  // If building the Picasso request throws, the placeholder is set directly so the
                  // row is not left blank.
                  catimage.setImageResource(R.drawable.placeholderimage)

              }
            //onclick operation
            itemView.setOnClickListener(){
                // A new listener replaces the old one on every bind, so a recycled row always
                // opens the category it currently shows.
                val fragment = c.supportFragmentManager
                val dynamicFragment = Searchres()
                val transition = fragment.beginTransaction()
                val bundle = Bundle()
                bundle.putString("catname", user.categoryName)
                dynamicFragment.arguments = bundle
                transition.replace(R.id.llserach, dynamicFragment)
                // The transaction is not added to the back stack, so Back does not bring back the
                // earlier fragment in llserach.
                transition.commit()

            }



        }
    }


}
