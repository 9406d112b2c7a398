/*
 * Lists past orders (GetDeliveryReceiptWithOtp) as RecyclerView rows showing restaurant, address,
 * item, date, OTP, status and amount with payment mode. What happens when a row is tapped depends
 * on the order's state. Delivered orders open a feedback fragment in R.id.llmain. Orders with an
 * assigned delivery boy open the Ordertracking activity. Any other order shows a toast.
 */
package com.lorlenor.quenchhungerapp.Adapter

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.lorlenor.quenchhungerapp.Activity.Ordertracking
import com.lorlenor.quenchhungerapp.R
import com.lorlenor.quenchhungerapp.fragments.feedback
import com.lorlenor.quenchhungerapp.model.GetDeliveryReceiptWithOtp

class Adphistory(val c: FragmentActivity, val userList: List<GetDeliveryReceiptWithOtp>) : RecyclerView.Adapter<Adphistory.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.activity_adphistory, parent, false)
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
        fun bindItems(user: GetDeliveryReceiptWithOtp) {
            val txtname = itemView.findViewById(R.id.txtresname) as TextView
            val txtadd = itemView.findViewById(R.id.txtresaddress) as TextView
            val txtitem = itemView.findViewById(R.id.txtitemname) as TextView
            val txtorderdate = itemView.findViewById(R.id.txtorderdate) as TextView
            val txtamount = itemView.findViewById(R.id.txtamt) as TextView
            val txtotp = itemView.findViewById(R.id.txtotp) as TextView
            val txtstatus = itemView.findViewById(R.id.txtstatus) as TextView

            txtname.text = user.restaurant_Name
            txtadd.text = user.address
            txtorderdate.text = user.order_date
            txtitem.text = user.prod_name
            // Concatenating with "" turns the OTP and bill amount into text. The amount and the
            // payment mode are separated by five spaces, so a bill of 250 shows "250", then five
            // spaces, then the mode.
            txtotp.text = ""+user.OTP_no
            txtstatus.text = user.status
            txtamount.text = ""+user.bill_amt+"     "+ user.paymentMode
            // The click handler reads the user bound at this time, so a recycled row always acts
            // on the order it currently displays.
            itemView.setOnClickListener {
                // The comparison ignores case, so "Delivered" and "DELIVERED" both open feedback
                // with the order, delivery boy and restaurant ids under "oid", "did" and "rid".
                if (user.status.equals("delivered", ignoreCase = true))
                {
                    val frg = feedback()
                    val transaction = c.supportFragmentManager.beginTransaction()
                    val b = Bundle()
                    b.putString("oid", user.order_id)
                    b.putString("did", user.delivery_boy_id)
                    b.putString("rid", user.restaurant_id)
                    frg.arguments = b
                    transaction.replace(R.id.llmain, frg)
                    transaction.addToBackStack("MainActivity")
                    transaction.commit()
                }
                else
                {
                    // For any other status, an empty delivery_boy_id gives a long, centred toast.
                    // Otherwise the code leaves the fragment stack and starts the Ordertracking
                    // activity, passing the id as the "did" extra.
                    if(user.delivery_boy_id == "")
                    {
                        val toast =
                            Toast.makeText(c, "Waiting for delivery partner", Toast.LENGTH_LONG)
                        toast.setGravity(Gravity.CENTER, 0, 0)
                        toast.show()
                    }
                    else {

                        val intent = Intent(c, Ordertracking::class.java)
                        intent.putExtra("did", user.delivery_boy_id)
                        c.startActivity(intent)
                    }
                }

            }
        }


    }

}
