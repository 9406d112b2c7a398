/*
 * Shows the customer's favourite restaurants in a vertical list. onCreateView binds the views,
 * opens the "quench" preferences and then starts the fetch. getFavRest shows a progress dialog and
 * enqueues the request with the stored customer code and coordinates. On a usable response it
 * fills the RecyclerView through AdpFav2. On any error or failure it hides the list and shows
 * imageView11 instead. sp must be assigned before getFavRest runs, because the request reads its
 * arguments from it.
 */
package com.lorlenor.quenchhungerapp.fragments

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorlenor.quenchhungerapp.Adapter.AdpFav2
import com.lorlenor.quenchhungerapp.R
import com.lorlenor.quenchhungerapp.model.getFavRest
import com.lorlenor.quenchhungerapp.retrofitconfig
import retrofit2.Call
import retrofit2.Response

class YourFavourite : Fragment() {


    lateinit var listres:RecyclerView
    lateinit var sp:SharedPreferences
    lateinit var  getFavRestResponse: getFavRest
    lateinit var imgview11:ImageView


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
      var  view = inflater.inflate(R.layout.activity_your_favourite, container, false)
        listres = view.findViewById<RecyclerView>(R.id.lvrestaurant)
        // context!! throws if the fragment is not attached, and sp has to be set here because
        // getFavRest reads from it straight away.
        sp = context!!.getSharedPreferences("quench", Context.MODE_PRIVATE)
        imgview11 = view.findViewById(R.id.imageView11)
        // Called last so that listres, sp and imgview11 are all bound before either callback can
        // touch them.
        getFavRest()
        return view
    }



    fun getFavRest(){

        var alert = android.app.AlertDialog.Builder(context)
        alert.setView(R.layout.progressbar)
        // alert2 is the dialog actually on screen, and both callbacks dismiss it once the request
        // ends.
        var  alert2 = alert.show()
        var getFavRest = retrofitconfig.getEndpoints()
        // A missing preference falls back to the "" default, so the request is still sent, with an
        // empty value.
        getFavRest.getCustomerFavoritRestaurant(sp.getString("custcode","").toString(),
            sp.getString("lat","").toString(),
            sp.getString("lang","").toString()).enqueue(object : retrofit2.Callback<getFavRest>{
            override fun onResponse(call: Call<getFavRest>, response: Response<getFavRest>) {
                // The response can arrive after the fragment has left its activity, and returning
                // here skips all view and Toast work.
                if (activity == null) return


                // A null body throws inside this block and falls to the catch, which hides the
                // list and shows imageView11 instead.
                try {

                    getFavRestResponse = response.body()!!
                    // The layout manager is set on each successful response, just before the
                    // adapter that depends on it.
                    listres.layoutManager  = LinearLayoutManager(activity, RecyclerView.VERTICAL,false);
                    var anime  = AdpFav2(activity!! ,getFavRestResponse.getCustomerFavoritRestaurant )
                    listres.adapter = anime

                }
                catch (e:Exception){

                    Toast.makeText(context,"Nothing Found",Toast.LENGTH_SHORT).show()
                    listres.visibility = View.GONE
                    imgview11.visibility = View.VISIBLE

                }
                // Runs after both the success branch and the catch, so the progress dialog closes
                // either way.
                alert2.dismiss()


            }

            // Covers network or conversion failures and shows the same empty state as the catch
            // above.
            override fun onFailure(call: Call<getFavRest>, t: Throwable) {
                if (activity == null) return

                Toast.makeText(context,"Nothing Found",Toast.LENGTH_SHORT).show()
                listres.visibility = View.GONE
                imgview11.visibility = View.VISIBLE
                alert2.dismiss()

            }

        })



    }


}
