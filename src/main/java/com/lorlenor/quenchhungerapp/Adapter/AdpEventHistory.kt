/*
 * Lists GetCustomerEventHistory records in a RecyclerView, one read-only row per event. Each bind
 * copies eleven fields of the record straight into TextViews of the row layout, with no
 * formatting, checks or click handling. The ids of the views do not always match the local names,
 * so the ids show which field appears where.
 */
package com.lorlenor.quenchhungerapp.Adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.lorlenor.quenchhungerapp.R
import com.lorlenor.quenchhungerapp.model.GetCustomerEventHistory

/**
 * The row count comes from userList.size, and each row reads the entry at its own position.
 */
class AdpEventHistory(var c: FragmentActivity,val userList:List<GetCustomerEventHistory>):RecyclerView.Adapter<AdpEventHistory.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView adds the inflated row to the list itself.
        val v = LayoutInflater.from(parent.context).inflate(R.layout.activity_adp_event_history,parent,false)
        return ViewHolder(v)
    }

    override fun getItemCount(): Int {
        return userList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val user = userList[position]
        holder.bindItems(user)
    }
    inner class ViewHolder(itemView:View):RecyclerView.ViewHolder(itemView){
        fun bindItems(user:GetCustomerEventHistory){
            val cname = itemView.findViewById<TextView>(R.id.cname)
            // orederdate is the view with id eventdate, and it shows eventDate.
            val orederdate = itemView.findViewById<TextView>(R.id.eventdate)
            val cnumber = itemView.findViewById<TextView>(R.id.cnumber)
            val cemail = itemView.findViewById<TextView>(R.id.cemail)
            // tiem is the budget view and shows budget, not a time.
            val tiem= itemView.findViewById<TextView>(R.id.budget)
            val eaddrs = itemView.findViewById<TextView>(R.id.eaddress)
            val food = itemView.findViewById<TextView>(R.id.food)
            val water = itemView.findViewById<TextView>(R.id.water)
            // time is the guestno view and shows noOfGuest, the guest count.
            val time = itemView.findViewById<TextView>(R.id.guestno)
            // other is the orededetail view and shows the OTHERS field.
            val other = itemView.findViewById<TextView>(R.id.orededetail)
            val status = itemView.findViewById<TextView>(R.id.status)
            // Every view is set again on each bind, so a recycled row never keeps text from an
            // earlier event.
            cname.text=user.customerName
            eaddrs.text = user.eventAddress
            orederdate.text=user.eventDate
            cnumber.text=user.customerContact
            cemail.text=user.customerEmail
            tiem.text=user.budget
            food.text = user.DELICACIESFOOD
            water.text = user.WATERDRINKS
            time.text = user.noOfGuest
            other.text = user.OTHERS
            status.text = user.status

        }
    }
}
