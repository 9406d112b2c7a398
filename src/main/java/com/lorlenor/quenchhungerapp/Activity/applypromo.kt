/*
 * Fetches the customer's offers from the server and lists them in a RecyclerView, with a progress
 * dialog shown while the request runs. onCreate binds the list, opens the "quench" preferences and
 * calls getdata. getdata reads the stored customer code and enqueues an asynchronous call. Its
 * callback then either builds the promocode adapter from the offers plus the "total" and "del"
 * intent extras, or shows a toast. Any exception while handling the response ends in the same
 * "Something went wrong" toast as a network failure.
 */
package com.lorlenor.quenchhungerapp.Activity

import android.app.AlertDialog
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorlenor.quenchhungerapp.R
import com.lorlenor.quenchhungerapp.model.promocode
import com.lorlenor.quenchhungerapp.retrofitconfig
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class applypromo : AppCompatActivity() {

    private lateinit var recylerview: RecyclerView
    private var apply: TextView? = null
    private lateinit var prefrence: SharedPreferences
    /**
     * Assigned only inside onResponse, so reading it before a response has arrived throws because
     * it is lateinit.
     */
    private lateinit var promoresponse: promocode
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_applypromo)
        recylerview = findViewById(R.id.recyler)
        prefrence = getSharedPreferences("quench", Context.MODE_PRIVATE)
        getdata()
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    fun getdata(){
        // The dialog is shown before the call is enqueued so it covers the whole round trip, and
        // every path of the callback dismisses it.
        val dialog = AlertDialog.Builder(this)
        dialog.setView(R.layout.progressbar)
        val alert = dialog.show()
        // A missing "custcode" falls back to the empty-string default, which is sent as the code.
        retrofitconfig.getEndpoints().get_offer(prefrence.getString("custcode","")!!).enqueue(object :
            Callback<promocode> {
            override fun onResponse(call: Call<promocode>, response: Response<promocode>) {
                try {
                    // A null body throws here and lands in the catch, so an unsuccessful response
                    // shows the generic toast.
                    promoresponse = response.body()!!
                    alert.dismiss()
                    // The condition needs more than one entry because the first is dropped: with
                    // size 3, entries 1 and 2 are listed; with size 1, the toast is shown.
                    if(promoresponse.summary.size>1) {
                        // The first summary entry is skipped; the rest are listed as offers
                        val recyl =
                            promoresponse.summary.subList(1, promoresponse.summary.size)
                        recylerview.layoutManager =
                            LinearLayoutManager(this@applypromo, LinearLayoutManager.VERTICAL, false)
                        val adpter = com.lorlenor.quenchhungerapp.Adapter.promocode(
                            this@applypromo,
                            recyl,
                            intent.getStringExtra("total")!!,
                            intent.getStringExtra("del")!!
                        )
                        recylerview.adapter = adpter
                    }else{
                        Toast.makeText(this@applypromo, "Offer not found", Toast.LENGTH_SHORT).show()
                    }
                }catch (e:Exception){
                    Toast.makeText(this@applypromo, "Something went wrong", Toast.LENGTH_SHORT).show()
                    alert.dismiss()
                }
            }

            override fun onFailure(call: Call<promocode>, t: Throwable) {
                Toast.makeText(this@applypromo, "Something went wrong", Toast.LENGTH_SHORT).show()
                alert.dismiss()
            }

        })
    }
}
