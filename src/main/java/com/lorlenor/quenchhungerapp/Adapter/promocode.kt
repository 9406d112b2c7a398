/*
 * Lists promo offers in a RecyclerView. When a row's apply button is tapped, it saves the discount
 * amount and the offer name to the quench preferences and closes the hosting activity. The order
 * total and the delivery charge arrive as strings in the constructor and are parsed only when a
 * percentage offer is applied. bindItems fills the name, description and image for each
 * Summarypromo and wires apply to that row's offer.
 */
package com.lorlenor.quenchhungerapp.Adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorlenor.quenchhungerapp.R
import com.lorlenor.quenchhungerapp.model.Summarypromo
import com.squareup.picasso.Picasso

class promocode(var c: Activity, val userList: List<Summarypromo>, val total: String, val delcharge: String) :
    RecyclerView.Adapter<promocode.ViewHolder>() {
    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): promocode.ViewHolder {
        val v =
            LayoutInflater.from(viewGroup.context).inflate(R.layout.activity_promocode, viewGroup, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(viewHolder: promocode.ViewHolder, i: Int) {
        viewHolder.bindItems(userList[i])
    }

    override fun getItemCount(): Int {
        return userList.size
    }

    inner class ViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        @SuppressLint("WrongViewCast")
        fun bindItems(
            user: Summarypromo
        ) {
            val textViewName = itemView.findViewById(R.id.imageView2) as ImageView
            val apply = itemView.findViewById(R.id.apply) as TextView
            val textViewNumber = itemView.findViewById(R.id.txtdesc) as TextView
            val txtname = itemView.findViewById(R.id.txtname) as TextView
            txtname.text = user.offer_name
            val txtterm = itemView.findViewById(R.id.txtterm) as TextView

            textViewNumber.text =  user.offer_desc
            apply.setOnClickListener(object : View.OnClickListener{
                override fun onClick(view: View) {
                    val pref = c.getSharedPreferences("quench", Context.MODE_PRIVATE)
                    val editor = pref.edit()
                    // The type check is case-sensitive: only per computes a percentage, and in
                    // that case delcharge or total, and offer_per, must parse as floats or toFloat
                    // throws.
                    if(user.offer_type.equals("per")) {
                        // Admin offers discount the delivery charge, others the order total
                        if (user.provideBy.equals("Admin",true)){
                            editor.putString("amt", "" + (delcharge.toFloat() * user.offer_per.toFloat()) / 100)
                        } else {
                            // For example, a total of 500 and an offer_per of 10 store 50.0, the
                            // Float turned into text by the "" + prefix.
                            editor.putString("amt", "" + (total.toFloat() * user.offer_per.toFloat()) / 100)
                        }
                    } else if(user.offer_type.equals("NAIRA")){
                        // NAIRA offers store their naira amount, offer_per, as it is.
                        editor.putString("amt", user.offer_per)
                    } else {
                        // Any other type, including a lowercase naira, also stores offer_per
                        // unchanged.
                        editor.putString("amt",user.offer_per)
                    }
                    editor.putString("promocode",user.offer_name)
                    // commit writes synchronously, so both keys are saved before finish closes the
                    // activity, and they replace any earlier amt and promocode values.
                    editor.commit()
                    c.finish()
                }
            })
            // An exception while starting the image load is dropped, and the logo shows as a
            // placeholder.
            try {
                Picasso.with(c).load(user.image1)
                    .placeholder(R.drawable.logoapp)
                    .into(textViewName)
            }catch (ignored:Exception){

            }
        }
    }

}
