/*
 * Fetches the customer's event history over Retrofit and shows it as a vertical list. onCreateView
 * inflates the layout, reads the preferences into sp and calls gateventhistory1. That method shows
 * a progress dialog, stores the request in the call field and enqueues it. Its callback hands the
 * response body to an AdpEventHistory adapter on the RecyclerView. The shared call field ties the
 * lifecycle methods together: onPause cancels it and onResume starts the fetch again, so sp and
 * call must already be set by onCreateView.
 */
package com.lorlenor.quenchhungerapp.fragments

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lorlenor.quenchhungerapp.Adapter.AdpEventHistory
import com.lorlenor.quenchhungerapp.R
import com.lorlenor.quenchhungerapp.model.geteventhistory
import com.lorlenor.quenchhungerapp.retrofitconfig

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class EventHistory : Fragment() {
    private lateinit var v:View
    lateinit var sp : SharedPreferences
    lateinit var recview:RecyclerView
    /**
     * Always the most recent request, because gateventhistory1 replaces it on every run.
     */
    lateinit var call:Call<geteventhistory>
    private lateinit var eventhistory:geteventhistory

    override fun onPause() {
        super.onPause()
        call.cancel()
    }
    override fun onResume() {
        super.onResume()
        // A request stopped by onPause while the view stayed is sent again.
        if (call.isCanceled) gateventhistory1()
    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        v=inflater.inflate(R.layout.activity_event_history, container, false)
        recview=v.findViewById(R.id.recview)
        sp =context!!.getSharedPreferences("quench", Context.MODE_PRIVATE)
        var custcode=sp.getString("custcode","")
        gateventhistory1()
        return v
    }

    /**
     * Each run shows a new progress dialog, and every callback path dismisses it.
     */
    fun gateventhistory1() {
        val builder = AlertDialog.Builder(context)
        builder.setView(R.layout.progressbar)
        val dialog = builder.show()
       var api=retrofitconfig.getEndpoints()
        // With no stored customer code the empty default is still sent as the request argument.
        var custcode=sp.getString("custcode","")
          call=api.getCustomerEventHistory(custcode)
        call.enqueue(object :Callback<geteventhistory>{
            override fun onFailure(call: Call<geteventhistory>, t: Throwable) {
                dialog.dismiss()
                // A request cancelled by onPause also ends here, so the toast is skipped for that
                // case while the dialog is still closed.
                if (!call.isCanceled) Toast.makeText(context,t.toString(),Toast.LENGTH_SHORT).show()
            }

            @SuppressLint("WrongConstant")
            override fun onResponse(
                call: Call<geteventhistory>,
                response: Response<geteventhistory>
            ) {
                try {
                        // A null body throws at this point, and the catch shows the exception text
                        // in a toast instead of filling the list.
                        eventhistory=response.body()!!
                       dialog.dismiss()
                    recview.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                    recview.adapter=AdpEventHistory(activity!!,eventhistory.getCustomerEventHistory)
                }catch (e:Exception){
                    Toast.makeText(context,e.toString(),Toast.LENGTH_SHORT).show()
                    dialog.dismiss()
                }
            }
        })
    }
}
