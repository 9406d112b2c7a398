/*
 * Shows the signed-in customer's recent pending orders in a vertical list. onCreateView inflates
 * the layout, binds the list and an image view, then calls getorderhistory. That method reads the
 * customer code stored under "custcode" in the "quench" preferences, shows a progress dialog and
 * sends an asynchronous request through retrofitconfig's endpoints. Every callback path dismisses
 * the dialog and shows either the list, filled by AdpPendingorder, or the image view when the call
 * fails or its response cannot be used.
 */
package com.lorlenor.quenchhungerapp.fragments

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.RequiresApi
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lorlenor.quenchhungerapp.Adapter.AdpPendingorder
import com.lorlenor.quenchhungerapp.model.pendingOrder
import com.lorlenor.quenchhungerapp.retrofitconfig

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PendingHistory : Fragment() {
    /**
     * Holds the last parsed response body; it is assigned only inside onResponse.
     */
    private lateinit var catdetail: pendingOrder
    lateinit var hisres:RecyclerView
    lateinit var imgview11:ImageView
    lateinit var imgres:ImageView
    lateinit var txtporder:TextView
    private lateinit var sp:SharedPreferences
    private var inflater: LayoutInflater?=null
    private var containerL: ViewGroup?=null
    lateinit var v:View

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        v=inflater.inflate(com.lorlenor.quenchhungerapp.R.layout.activity_pending_history, container, false)

        // Both views must be bound before getorderhistory runs, because every callback branch
        // toggles their visibility.
        hisres=v.findViewById(com.lorlenor.quenchhungerapp.R.id.reshistory) as RecyclerView
        imgview11=v.findViewById(com.lorlenor.quenchhungerapp.R.id.imageView11) as ImageView
        this.inflater=inflater
        this.containerL=container
        getorderhistory()
        return v
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    fun getorderhistory(){
        sp=context!!.getSharedPreferences("quench", Context.MODE_PRIVATE)
        var custcode=sp.getString("custcode","")
        var builder=android.app.AlertDialog.Builder(context)
        builder.setView(com.lorlenor.quenchhungerapp.R.layout.progressbar)
        // show() builds and displays the dialog in one step and returns it, so each callback
        // branch can dismiss it later.
        var dialog=builder.show()
        var endpoints=retrofitconfig.getEndpoints()
        var apiRequest=endpoints.getRecentPendingOrderFromCustomer(custcode)
        // enqueue returns at once, and the callbacks run later, after onCreateView has already
        // returned the view.
        apiRequest.enqueue(object :Callback<pendingOrder>{
            override fun onFailure(call: Call<pendingOrder>, t: Throwable) {
                hisres.visibility=View.GONE
                imgview11.visibility=View.VISIBLE
                dialog.dismiss()
            }

            override fun onResponse(call: Call<pendingOrder>, response: Response<pendingOrder>) {
                try {
                    // The !! throws when the body is null, for example on an unsuccessful HTTP
                    // status; that exception lands in the catch block, which shows the image view
                    // instead of the list.
                    catdetail = response.body()!!

                    dialog.dismiss()
                    hisres.setLayoutManager(LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false))
                    // If the context is null or is not a FragmentActivity, this cast throws and
                    // also falls through to the catch block.
                    var i = AdpPendingorder(context as FragmentActivity, catdetail.getRecentPendingOrderFromCustomer)
                    hisres.adapter = i
                    hisres.smoothScrollToPosition(0)
                    hisres.visibility=View.VISIBLE
                    imgview11.visibility=View.GONE
                }catch (e:Exception){
                    dialog.dismiss()
                    hisres.visibility=View.GONE
                    imgview11.visibility=View.VISIBLE
                }

            }
        })


    }
}
