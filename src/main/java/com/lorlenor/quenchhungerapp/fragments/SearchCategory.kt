/*
 * Loads a list of categories and shows it as a three-column grid. onCreateView binds the
 * RecyclerView and then starts the request through getcategory, so the view exists by the time the
 * callback fills it. A modal progress dialog stays up while the call runs. A success builds an
 * AdpCatgrymain adapter from the response summary. A failure shows a toast with the error message.
 */
package com.lorlenor.quenchhungerapp.fragments

import android.app.AlertDialog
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
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lorlenor.quenchhungerapp.Adapter.AdpCatgrymain
import com.lorlenor.quenchhungerapp.R
import com.lorlenor.quenchhungerapp.model.category_class
import com.lorlenor.quenchhungerapp.model.restaurant_model
import com.lorlenor.quenchhungerapp.retrofitconfig

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SearchCategory : Fragment() {
    lateinit var categoryresponse: restaurant_model
    lateinit var catdetail: category_class
    lateinit var RecREstaurant: RecyclerView

    lateinit var imgres: ImageView


    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
       var view= inflater.inflate(
           R.layout.activity_search_category, container, false)
        // This must be assigned before getcategory runs, because the callback writes the layout
        // manager and adapter into this lateinit field.
        RecREstaurant = view.findViewById(R.id.recyclerestaurant)


                getcategory()


        return view
    }
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    fun getcategory() {
        var builder = AlertDialog.Builder(context)

        builder.setView(R.layout.progressbar)
        // show() returns the dialog it displays, and the callbacks keep this reference so they can
        // dismiss it.
        var alert = builder.show()


        retrofitconfig.endpoints.category("id").enqueue(object : Callback<category_class> {
            override fun onFailure(call: Call<category_class>, t: Throwable) {
                // Once the fragment is detached, context is null; returning here skips the toast,
                // which needs a context.
                if (context == null) return
                Toast.makeText(context, t.message, Toast.LENGTH_SHORT).show()
                alert.dismiss()
            }

            override fun onResponse(
                call: Call<category_class>, response: Response<category_class>) {
                // The same detached check runs here, before the body is read and before context is
                // cast below.
                if (context == null) return
                // A null body, such as from an error status, takes the failure path.
                if (response.body() == null) return onFailure(call, Throwable(response.message()))
                // The null check above makes this non-null assertion hold.
                catdetail = response.body()!!
                alert.dismiss()

                RecREstaurant.layoutManager = GridLayoutManager(context, 3)
                // The cast requires the host to be a FragmentActivity; any other host throws
                // ClassCastException here.
                var cadtegryadapter = AdpCatgrymain(context as FragmentActivity,catdetail.summary)
                RecREstaurant.adapter =
                    cadtegryadapter as RecyclerView.Adapter<*>?
                RecREstaurant.smoothScrollToPosition(0)
            }
        })
    }


    }
