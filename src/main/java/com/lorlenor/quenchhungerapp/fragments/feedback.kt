/*
 * Loads the delivery and restaurant details for one order, then lets the user rate the delivery
 * with one of five smileys and the restaurant with a star bar, and posts both ratings to the
 * server. onCreateView binds the views, starts getfeedback at once and attaches the smiley and
 * submit listeners. getfeedback fills the order, delivery and restaurant fields from the first
 * entry of the result. insertfeedback later reads the filled order id, the ratings field set by
 * the smileys, and the "rid" and "did" arguments. Each request shows a progress dialog while it
 * runs, and each exit path moves on by replacing the llmain container.
 */
package com.lorlenor.quenchhungerapp.fragments

import android.app.AlertDialog
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.RequiresApi
import androidx.fragment.app.Fragment

import com.lorlenor.quenchhungerapp.R
import com.lorlenor.quenchhungerapp.model.feedbackentry
import com.lorlenor.quenchhungerapp.model.feedbackselect
import com.lorlenor.quenchhungerapp.retrofitconfig
import com.squareup.picasso.Picasso

import kotlin.math.roundToInt

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class feedback : Fragment() {
    private lateinit var v:View
    private lateinit var img1:ImageView
    private lateinit var img2:ImageView
    private lateinit var img3:ImageView
    private lateinit var img4:ImageView
    private lateinit var img5:ImageView
    private lateinit var resrating:RatingBar
    lateinit var txtorderid:TextView
    lateinit var txtdelname:TextView
    lateinit var txtresname:TextView
    lateinit var imgdelboy:ImageView
    lateinit var imgresname:ImageView
    private lateinit var btnsubmit:Button
    /**
     * Holds the chosen smiley as a string from "1" to "5"; it starts at "1", so submitting before
     * any smiley tap sends a rating of 1.
     */
    private var ratings="1"
    private lateinit var feedbackselect: feedbackselect
    private lateinit var feedbackentryresponse: feedbackentry
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?{
        v=inflater.inflate(R.layout.activity_feedback, container, false)
        img1=v.findViewById(R.id.imageView4)
        img2=v.findViewById(R.id.imageView5)
        img3=v.findViewById(R.id.imageView6)
        img4=v.findViewById(R.id.imageView7)
        img5=v.findViewById(R.id.imageView8)
        txtorderid=v.findViewById(R.id.txtorderid)
        txtdelname=v.findViewById(R.id.textdel)
        txtresname=v.findViewById(R.id.txtresname)
        resrating=v.findViewById(R.id.resrating)
        imgdelboy=v.findViewById(R.id.imgdelboy)
        imgresname=v.findViewById(R.id.imgres)
        // The text and image views must be bound before this call, because its asynchronous
        // callback writes into them.
        getfeedback()
        btnsubmit=v.findViewById(R.id.btnsubmit)
        btnsubmit.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                insertfeedback()
            }
        })
        // Each smiley listener shows its own colored image, grays the other four so only one looks
        // selected, and stores its position (1 for img1 up to 5 for img5) in ratings.
        img1.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                img1.setImageResource(R.drawable.smily1)
                img2.setImageResource(R.drawable.smilygray1)
                img3.setImageResource(R.drawable.smilygray1)
                img4.setImageResource(R.drawable.smilygray1)
                img5.setImageResource(R.drawable.smilygray1)
                ratings="1"
            }
        })
        img2.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                img1.setImageResource(R.drawable.smilygray1)
                img2.setImageResource(R.drawable.smily2)
                img3.setImageResource(R.drawable.smilygray1)
                img4.setImageResource(R.drawable.smilygray1)
                img5.setImageResource(R.drawable.smilygray1)
                ratings="2"
            }
        })
        img3.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                img1.setImageResource(R.drawable.smilygray1)
                img2.setImageResource(R.drawable.smilygray1)
                img3.setImageResource(R.drawable.smily3)
                img4.setImageResource(R.drawable.smilygray1)
                img5.setImageResource(R.drawable.smilygray1)
                ratings="3"
            }
        })
        img4.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                img1.setImageResource(R.drawable.smilygray1)
                img2.setImageResource(R.drawable.smilygray1)
                img3.setImageResource(R.drawable.smilygray1)
                img4.setImageResource(R.drawable.smily4)
                img5.setImageResource(R.drawable.smilygray1)
                ratings="4"
            }
        })
        img5.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                img1.setImageResource(R.drawable.smilygray1)
                img2.setImageResource(R.drawable.smilygray1)
                img3.setImageResource(R.drawable.smilygray1)
                img4.setImageResource(R.drawable.smilygray1)
                img5.setImageResource(R.drawable.smily5)
                ratings="5"
            }
        })
        return v
    }
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    fun insertfeedback(){
        // A dialog showing the progressbar layout blocks the form while the request runs; both
        // callbacks dismiss it.
        val builder = AlertDialog.Builder(this.context)
        builder.setView(R.layout.progressbar)
        val dialog = builder.show()
        // Sends the order id shown on screen (set by getfeedback), the "rid" and "did" arguments,
        // the smiley rating and the star rating rounded to a whole number, so 3.5 stars is sent as
        // "4" and 2.0 stars as "2"; the !! throws if the fragment was created without an arguments
        // bundle.
        retrofitconfig.endpoints.feedbackentry(txtorderid.text.toString(),arguments!!.getString("rid"),arguments!!.getString("did"),ratings,resrating.rating.toFloat().roundToInt().toString()).enqueue(object : Callback<feedbackentry>{
            override fun onFailure(call: Call<feedbackentry>, t: Throwable) {
                // Returns once the fragment is detached, since the Toast needs a context.
                if (context == null) return
                Toast.makeText(context,"Not submited",Toast.LENGTH_SHORT).show()
                dialog.dismiss()
            }

            override fun onResponse(call: Call<feedbackentry>, response: Response<feedbackentry>) {
              if (context == null) return
              // A reply with no body, such as an HTTP error status, goes through onFailure, which
              // shows the fixed "Not submited" text rather than the status message.
              if (response.body() == null) return onFailure(call, Throwable(response.message()))
              feedbackentryresponse=response.body()!!
                dialog.dismiss()
                // After a successful submit, Home2 replaces this fragment without a back stack
                // entry, so Back does not reopen the form; commitAllowingStateLoss lets the commit
                // run even if the activity state was already saved.
                val fragment = Home2()

                val fm = fragmentManager!!
                val transaction = fm.beginTransaction()
                transaction.replace(R.id.llmain, fragment)
                transaction.commitAllowingStateLoss()

            }
        })
    }
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    fun getfeedback(){
        val builder = AlertDialog.Builder(this.context)
        builder.setView(R.layout.progressbar)
        val dialog = builder.show()
        // The "oid" argument selects which order's delivery and restaurant details are loaded.
        retrofitconfig.endpoints.feedbackselect(arguments!!.getString("oid")).enqueue(object : Callback<feedbackselect>{
            override fun onFailure(call: Call<feedbackselect>, t: Throwable) {
                if (context == null) return
                // A request failure shows its message and goes back to the order history like an
                // order with no feedback details.
                Toast.makeText(context,t.message,Toast.LENGTH_SHORT).show()
                val fragment = History()
                val fm = fragmentManager!!
                val transaction = fm.beginTransaction()
                // The replace is recorded on the back stack under "MainActivity", so Back from the
                // history screen brings this fragment back and it loads again.
                transaction.addToBackStack("MainActivity")
                transaction.replace(R.id.llmain, fragment)
                transaction.commitAllowingStateLoss()
                dialog.dismiss()

            }

            override fun onResponse(call: Call<feedbackselect>, response: Response<feedbackselect>) {
             if (context == null) return
             // A null body fails at !! and an empty details list fails at index 0; both exceptions
             // reach the outer catch, which leaves the screen.
             try {
                 feedbackselect=response.body()!!
                 txtorderid.text=feedbackselect.get_feedback_Details_del_res[0].order_id
                 txtdelname.text=feedbackselect.get_feedback_Details_del_res[0].delivery_boy_Name
                 txtresname.text=feedbackselect.get_feedback_Details_del_res[0].restaurant_name
                 // Image load errors are caught on their own so a bad image URL does not send the
                 // user away; the placeholder image shows until the photo loads.
                 try {
                     Picasso.with(context).load(feedbackselect.get_feedback_Details_del_res[0].delivery_boy_image).placeholder(R.drawable.recipeimage).into(imgdelboy)
                 }catch (e:Exception){
                 }
                 try {
                     Picasso.with(context).load(feedbackselect.get_feedback_Details_del_res[0].res_image).placeholder(R.drawable.recipeimage).into(imgresname)
                 }catch (e:Exception){
                 }
                 // The dialog closes only after all fields are filled, so the user never sees a
                 // half-filled form.
                 dialog.dismiss()
             }catch (e:Exception){
                 // No feedback details for this order: go back to the order history
                 Toast.makeText(context,"Feedback Already Submitted",Toast.LENGTH_SHORT).show()
                 val fragment = History()
                 val fm = fragmentManager!!
                 val transaction = fm.beginTransaction()
                 transaction.addToBackStack("MainActivity")
                 transaction.replace(R.id.llmain, fragment)
                 transaction.commitAllowingStateLoss()
                 dialog.dismiss()
             }
            }
        })
    }
}
