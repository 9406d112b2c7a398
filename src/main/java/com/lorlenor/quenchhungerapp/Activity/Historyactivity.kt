/*
 * Loads the customer's delivery-receipt history and lists it in a vertical RecyclerView. The
 * customer code is read from the "quench" preferences and sent to the endpoint while a progress
 * dialog is shown. On success an Adphistory adapter is built from the reply's receipt list and the
 * list is shown. On failure, or when the body is missing, the list is hidden and imageView11 is
 * shown instead. The views must be bound before the request starts, because both callbacks change
 * their visibility.
 */
package com.lorlenor.quenchhungerapp.Activity

import android.app.AlertDialog
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorlenor.quenchhungerapp.Adapter.Adphistory
import com.lorlenor.quenchhungerapp.R
import com.lorlenor.quenchhungerapp.model.gethistory1
import com.lorlenor.quenchhungerapp.retrofitconfig
import retrofit2.Call
import retrofit2.Response

class Historyactivity : AppCompatActivity() {
    lateinit var imgview11: ImageView
    lateinit var txtporder:TextView
    lateinit var hisres:RecyclerView
    lateinit var imgres:ImageView
    private var containerL: ViewGroup? = null
    private var inflater: LayoutInflater? = null
    private var sp: SharedPreferences? = null
    /**
     * Keeps the most recently parsed reply, and it is assigned only when a body is present.
     */
    private lateinit var catdetail: gethistory1
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_history)
        hisres=findViewById(R.id.reshistory)
        imgview11=findViewById(R.id.imageView11)
        // This call runs after the findViewById calls because the callbacks read hisres and
        // imgview11.
        getorderhistory()

    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    fun getorderhistory(){
        sp=getSharedPreferences("quench",MODE_PRIVATE)
        // If no customer code has been stored, an empty string is sent as the code.
        val custcode=sp!!.getString("custcode","")
        val builder = AlertDialog.Builder(this)
        // This call uses the layout-resource overload of setView, which needs API 21.
        builder.setView(R.layout.progressbar)
        var alert = builder.show()
        val url=retrofitconfig.getEndpoints()
        url.Get_Delivery_Receipt_WithOtp(custcode).enqueue(object : retrofit2.Callback<gethistory1> {
            override fun onFailure(call: Call<gethistory1>, t: Throwable) {
                // A request failure swaps the list for the imageView11 placeholder.
                hisres.visibility=View.GONE
                imgview11.visibility=View.VISIBLE
                alert.dismiss()
            }
            override fun onResponse(
                call: Call<gethistory1>,
                response: Response<gethistory1>
            ) {
                try {
                    // A null body makes !! throw, which leads to the same placeholder state as a
                    // request failure.
                    catdetail=response.body()!!
                    alert.dismiss()
                    // A new vertical, non-reversed layout manager is set on each successful reply.
                    hisres.layoutManager = LinearLayoutManager(
                        this@Historyactivity,
                        RecyclerView.VERTICAL, false
                    )
                    var adp = Adphistory(
                        this@Historyactivity,
                        catdetail.get_Delivery_Receipt_WithOtp
                    )
                    hisres.adapter = adp
                    // Scrolling to position 0 starts the newly bound list at its first receipt.
                    hisres.smoothScrollToPosition(0)
                    // These two visibility changes mirror the failure branch, so exactly one of
                    // the list and the placeholder is visible.
                    hisres.visibility=View.VISIBLE
                    imgview11.visibility=View.GONE
                }catch (e:Exception){
                    alert.dismiss()
                    hisres.visibility=View.GONE
                    imgview11.visibility=View.VISIBLE
                }
            }
        })
    }
}
