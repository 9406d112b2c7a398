/*
 * Loads the customer's delivery receipt history and shows it in a RecyclerView, or shows an image
 * in its place when no list can be shown. onCreateView inflates the layout, finds the list and
 * image views, keeps the inflater and container in fields and then calls getorderhistory. That
 * method reads the customer code from the "quench" preferences, opens a progress dialog and
 * enqueues the request. The callbacks either bind an Adphistory adapter and reveal the list, or
 * hide the list and reveal imageView11. The views must be found before getorderhistory runs,
 * because the callbacks use them.
 */
package com.lorlenor.quenchhungerapp.fragments

import android.annotation.SuppressLint
import android.app.AlertDialog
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

import com.lorlenor.quenchhungerapp.Adapter.Adphistory
import com.lorlenor.quenchhungerapp.R
import com.lorlenor.quenchhungerapp.model.gethistory1
import com.lorlenor.quenchhungerapp.retrofitconfig

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class History : Fragment() {
    lateinit var v:View
    lateinit var imgview11:ImageView
    lateinit var hisres:RecyclerView
    /**
     * Set only when a response arrives with a non-null body.
     */
    private lateinit var catdetail: gethistory1
    private lateinit var sp: SharedPreferences
    private var inflater: LayoutInflater? = null
    private var containerL: ViewGroup? = null
    lateinit var imgres:ImageView
    lateinit var txtporder:TextView
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        v=inflater.inflate(R.layout.activity_history, container, false)
        hisres=v.findViewById(R.id.reshistory)
        imgview11=v.findViewById(R.id.imageView11)
        this.inflater=inflater
        this.containerL=container
        getorderhistory()
        return v
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    fun getorderhistory(){
        sp = context!!.getSharedPreferences("quench", Context.MODE_PRIVATE)
        var code=sp.getString("custcode","")
        val builder= AlertDialog.Builder(getContext())
        builder.setView(R.layout.progressbar)
        val dialog=builder.show()
        val api=retrofitconfig.getEndpoints()
        // The call is enqueued and not kept in a field, so the callbacks run after this method
        // returns and nothing here can cancel the request.
        api.Get_Delivery_Receipt_WithOtp(code).enqueue(object :Callback<gethistory1>{
            @SuppressLint("WrongConstant")
                override fun onResponse(
                    call: Call<gethistory1>,
                    response: Response<gethistory1>
                ) {
                    try {
                        // A null body throws here, and the catch then switches to the image, just
                        // as a failed request does.
                        catdetail=response.body()!!
                        dialog.dismiss()
                        hisres.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                        // The fragment's context is cast to FragmentActivity for the adapter; if
                        // that cast fails, the exception is handled by the same catch.
                        val Adphistory=Adphistory(context as FragmentActivity,catdetail.get_Delivery_Receipt_WithOtp)
                        hisres.adapter=Adphistory
                        // Moves the list back to its first item after each load.
                        hisres.smoothScrollToPosition(0)
                        // In each of the three paths the list and the image are set together, so
                        // exactly one of them is visible.
                        hisres.visibility=View.VISIBLE
                        imgview11.visibility=View.GONE
                    }catch (e:Exception){
                        dialog.dismiss()
                        hisres.visibility=View.GONE
                        imgview11.visibility=View.VISIBLE
                    }
                }

            // Network or parsing failures get the same fallback as a bad body, and the dialog is
            // closed after the views are switched.
            override fun onFailure(call: Call<gethistory1>, t: Throwable) {
                hisres.visibility=View.GONE
                imgview11.visibility=View.VISIBLE
                dialog.dismiss()
            }

        })
    }
}
