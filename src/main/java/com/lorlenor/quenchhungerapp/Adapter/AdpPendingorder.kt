package com.lorlenor.quenchhungerapp.Adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.lorlenor.quenchhungerapp.R
import com.lorlenor.quenchhungerapp.model.GetRecentPendingOrderFromCustomer

class AdpPendingorder(val c: FragmentActivity, val userList: List<GetRecentPendingOrderFromCustomer>) :
    RecyclerView.Adapter<AdpPendingorder.ViewHolder>() {

    //this method is binding the xml layout with the recyclerview item from ourdata list
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.activity_adp_pendingorder, parent, false)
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
        fun bindItems(user: GetRecentPendingOrderFromCustomer) {

          val txtresname =  itemView.findViewById<View>(R.id.txtresname) as TextView
          val txtresaddress =  itemView.findViewById<View>(R.id.txtresaddress) as TextView
          val txtitemname =  itemView.findViewById<View>(R.id.txtitemname) as TextView
          val txtorderdate =  itemView.findViewById<TextView>(R.id.txtorderdate)
          val txtamt =  itemView.findViewById<View>(R.id.txtamt) as TextView
          val txtotp =  itemView.findViewById<View>(R.id.txtotp) as TextView
          val txtstatus =  itemView.findViewById<TextView>(R.id.txtstatus)


            txtresname.text = user.restaurant_name
            txtresaddress.text = user.address
            txtorderdate.text = user.order_date
            txtitemname.text = user.prod_name
            txtotp.text = ""+user.otp_no
            txtstatus.text = user.status
            txtamt.text = user.bill_amt
        }
    }
}
