/*
 * Fragment that lists a restaurant's products ten at a time. onCreateView saves the "delcharge"
 * argument in the "quench" preferences, then getRestaurant shows a progress dialog and fetches
 * products for the "resname" argument. When a body arrives, AdpProduct is built over the user22
 * list, which starts empty. The first page is added at once, and a scroll listener appends further
 * pages through onScrolledToBottom whenever the list can no longer scroll down. user22 grows in
 * place, and notifyDataSetChanged tells the adapter to redraw.
 */
package com.lorlenor.quenchhungerapp.Activity

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.annotation.RequiresApi
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorlenor.quenchhungerapp.Adapter.AdpProduct
import com.lorlenor.quenchhungerapp.R
import com.lorlenor.quenchhungerapp.model.SummaryProduct
import com.lorlenor.quenchhungerapp.model.resProduct_model
import com.lorlenor.quenchhungerapp.retrofitconfig
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class Restaurantdetail : Fragment() {
    lateinit var prodetail:RecyclerView
    lateinit var v: View
    lateinit var productdetail: resProduct_model
    lateinit var user22: ArrayList<SummaryProduct>
   lateinit var listres: ArrayList<String>
    private lateinit var prefrence: SharedPreferences

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        v=  inflater.inflate(R.layout.activity_restaurantdetail, container, false)
        prodetail=v.findViewById(R.id.respro)
        user22 = ArrayList()
        prefrence = context!!.getSharedPreferences("quench", Context.MODE_PRIVATE)
        var editor=prefrence.edit()
               // commit writes the value synchronously, before the product request is started.
               editor.putString("delcharge",arguments!!.getString("delcharge")).commit()
        getRestaurant()



        return v
    }






    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    fun getRestaurant(){
        val aletdialog= android.app.AlertDialog.Builder(context)
        aletdialog.setView(R.layout.progressbar)
        // show() returns the dialog, which every callback path dismisses.
        val dialog = aletdialog.show()


        retrofitconfig.getEndpoints().resproduct(arguments!!.getString("resname")).enqueue(object : Callback<resProduct_model?> {
            override fun onResponse(call: Call<resProduct_model?>, response: Response<resProduct_model?>) {


                // An error status has no body: it ends like a failure.
                if (response.body() == null) {
                    Toast.makeText(context,"No Product Found",Toast.LENGTH_SHORT).show()
                    dialog.dismiss()
                    return
                }
                productdetail= response.body()!!
                dialog.dismiss()
                prodetail!!.layoutManager = LinearLayoutManager(context,RecyclerView.VERTICAL,false)
                var h : AdpProduct? = null
                 // The remaining arguments are passed to the adapter as they are, except "rating",
                 // which is parsed with toFloat.
                 h =AdpProduct(activity, user22 ,arguments!!.getString("resname1"),arguments!!.getString("rating").toFloat(),arguments!!.getString("location"),arguments!!.getString("rsimag"),arguments!!.getString("resadd") )
                prodetail!!.adapter = h
                prodetail!!.smoothScrollToPosition(0)
                // Fills the first page. Without this call the list would stay empty, because the
                // scroll listener only fires after the user scrolls.
                onScrolledToBottom(productdetail.summary,h)
                val finalH = h
                prodetail!!.addOnScrollListener(object: RecyclerView.OnScrollListener() {
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        super.onScrolled(recyclerView, dx, dy)
                        // canScrollVertically(1) is false at the bottom edge. The listener can
                        // fire several times there, but once every product is shown,
                        // onScrolledToBottom does nothing.
                        if (!prodetail.canScrollVertically(1)) {
                            onScrolledToBottom(productdetail.summary, finalH)
                        }
                    }
                })



            }
            override fun onFailure(call: Call<resProduct_model?>, t: Throwable) {

                Toast.makeText(context,"No Product Found",Toast.LENGTH_SHORT).show()
                dialog.dismiss()

            }
        })

    }
    // Appends the next page of up to 10 products from user to the displayed list
    fun onScrolledToBottom(user: List<SummaryProduct>, adp: AdpProduct) {
        // Example with 25 products: the first call takes user22 from 0 to 10 and the second to 20.
        // On the third call only 5 remain, which is fewer than 10, so list_size becomes 20 + 25 -
        // 20 = 25. Later calls fail this check and do nothing.
        if (user22!!.size < user.size) {
            val list_size: Int
            val curr_size = user22!!.size
            if (user.size - user22!!.size >= 10)
                list_size = curr_size + 10
            else
                list_size = curr_size + user.size - user22!!.size
            // until excludes list_size, so exactly list_size - curr_size items are appended, in
            // their original order.
            for (i in curr_size until list_size) {
                user22!!.add(user.get(i))

            }
            adp.notifyDataSetChanged()
        }
    }
}
