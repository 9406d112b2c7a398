/*
 * Searches for restaurants by the category name passed in the "catname" argument and the location
 * stored under "lat" and "lang" in the "quench" preferences. The results appear in a vertical
 * list. onCreateView loads the preferences before calling getsearchres, because the request reads
 * prefrence at once. A progress dialog covers the call. Any outcome ends with the dialog dismissed
 * and either a populated Adpserch list or a toast.
 */
package com.lorlenor.quenchhungerapp.fragments

import android.app.AlertDialog
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast

import androidx.annotation.RequiresApi
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lorlenor.quenchhungerapp.Adapter.Adpserch
import com.lorlenor.quenchhungerapp.R
import com.lorlenor.quenchhungerapp.model.restaurant_model
import com.lorlenor.quenchhungerapp.model.searchRes
import com.lorlenor.quenchhungerapp.retrofitconfig

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class Searchres : Fragment() {
    lateinit var categoryresponse: restaurant_model
    lateinit  private var prefrence: SharedPreferences
    lateinit var catdetail: searchRes
    lateinit var RecREstaurant: RecyclerView

    lateinit var imgres: ImageView


    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
       var view= inflater.inflate(
           R.layout.activity_searchres, container, false)
        RecREstaurant = view.findViewById(R.id.recyclesearch)
        // This needs an attached context, or the non-null assertion throws. Missing "lat" or
        // "lang" keys fall back to the empty-string default passed at the call site.
        prefrence=context!!.getSharedPreferences("quench", Context.MODE_PRIVATE)
        getsearchres()
        return view
    }
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    fun getsearchres() {
        var builder = AlertDialog.Builder(context)
        builder.setView(R.layout.progressbar)
        var alert = builder.show()


        // The fragment must be created with arguments, or the non-null assertion throws here. If
        // "catname" is absent, getString passes null.
        retrofitconfig.endpoints.get_Search(arguments!!.getString("catname"),prefrence.getString("lat", ""),prefrence.getString("lang", ""))
            .enqueue(object : Callback<searchRes> {
            // The toast text is fixed; the Throwable's message is not shown.
            override fun onFailure(call: Call<searchRes>, t: Throwable) {
                Toast.makeText(context,"No Restaurant Found For This Search.",Toast.LENGTH_SHORT).show()
                alert.dismiss()
            }

            override fun onResponse(call: Call<searchRes>, response: Response<searchRes>) {
                // Dismissing before any other work means the dialog closes on success, on empty
                // results and on exceptions alike.
                alert.dismiss()
                try {
                    // A null body, as with an error status, makes the non-null assertion throw.
                    // The catch below then shows the "dish" toast instead of crashing.
                    catdetail = response.body()!!

                    // An empty summaryCat list leaves the RecyclerView unchanged and shows the
                    // "restaurant" toast.
                    if (catdetail.summaryCat.size>0) {


                        RecREstaurant.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)


                        var cadtegryadapter =
                            Adpserch(context as FragmentActivity,catdetail.summaryCat )
                        RecREstaurant.adapter =
                            cadtegryadapter as RecyclerView.Adapter<*>?
                        RecREstaurant.smoothScrollToPosition(0)
                    }else{
                        Toast.makeText(context,"Sorry we coudn't found any restaurant",Toast.LENGTH_SHORT).show()
                    }
                }
                catch (e:Exception)
                {
                    Toast.makeText(context,"Sorry we coudn't found any dish.",Toast.LENGTH_SHORT).show()
                }
            }
        })
    }


    }
