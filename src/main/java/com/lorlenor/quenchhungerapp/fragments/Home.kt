/*
 * Home screen fragment that binds its views once in onCreateView and fetches restaurant data again
 * on every resume. getRestaurant shows a progress dialog, reads the saved "lat" and "lang" strings
 * from the "quench" preferences, and sends an asynchronous request whose result goes to
 * HomeRestaurantCallback along with this fragment and the dialog. loadimage reads
 * restaurentresponse, which must be assigned before it runs, and starts two rotations. In each, a
 * Timer thread posts a Runnable through a Handler, which swaps the banner image or the offer
 * image. The sp field is set in onCreateView, which runs before onResume calls getRestaurant;
 * onPause and each new loadimage call cancel both Timers.
 */
package com.lorlenor.quenchhungerapp.fragments

import android.app.AlertDialog
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.GridView
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import android.widget.Toast
import android.widget.ViewAnimator

import androidx.annotation.RequiresApi
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lorlenor.quenchhungerapp.R
import com.lorlenor.quenchhungerapp.model.category_class
import com.lorlenor.quenchhungerapp.model.restaurant_model
import com.lorlenor.quenchhungerapp.retrofitconfig
import com.squareup.picasso.Picasso

import java.util.Timer
import java.util.TimerTask

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class Home : Fragment()
{
    /**
     * Banner rotation step and the Handler that runs it; both are created fresh by each loadimage
     * call that finds at least one banner.
     */
    private var update: Runnable?= null
    private var handler: Handler?= null
    /**
     * Same pair for the ad rotation, which loads into offerimg instead of img3.
     */
    private var update2: Runnable?= null
    private var handler2: Handler?= null
    /**
     * The running rotations' timers, stopped in onPause and before a reload starts new ones.
     */
    private var bannertimer: Timer? = null
    private var adtimer: Timer? = null
    lateinit var imgres : ImageView
    lateinit var offerimg : ImageView
    private var txtlocation: TextView? = null
    lateinit var RecREstaurant: RecyclerView
    lateinit var listres: RecyclerView
    lateinit var toprestaurantrecyle: RecyclerView
    lateinit var topslide: RecyclerView
    lateinit var  adsrecylerview :RecyclerView
    lateinit var trendingbrand:RecyclerView

    lateinit var gdrestaurant: GridView
    lateinit var livetracking : TextView
    lateinit var imgcart : ImageView
    /**
     * Position of the next entry to show, kept in 0 until size: i indexes mainbanner and ib
     * indexes mainads.
     */
    internal var i = 0
    internal var ib = 0
    lateinit var b: Bundle
    /**
     * Read by loadimage before assignment, this throws UninitializedPropertyAccessException inside
     * its try, which ends in the "Banner Image Not Found" toast.
     */
    lateinit var restaurentresponse : restaurant_model
    lateinit var categoryresponse : category_class
    private lateinit var sp : SharedPreferences
    internal lateinit var resname1 : TextView
    internal lateinit var card1 : CardView
    internal lateinit var rescategory1 : TextView
    private lateinit var resoffer1 : TextView
    lateinit var img1a : ImageView
    internal lateinit var rat1 : RatingBar
    lateinit var deltime1 : TextView

    internal lateinit var resname2 : TextView
    internal lateinit var card2 : CardView
    internal lateinit var rescategory2 : TextView
    private lateinit var resoffer2 : TextView
    lateinit var img2a : ImageView
    internal lateinit var rat2 : RatingBar
    lateinit var deltime2 : TextView

    internal lateinit var resname3 : TextView
    internal lateinit var card3 : CardView
    internal lateinit var rescategory3 : TextView
    private lateinit var resoffer3 : TextView
    lateinit var img3a : ImageView
    internal lateinit var rat3 : RatingBar
    lateinit var deltime3 : TextView

    internal lateinit var resname4 : TextView
    internal lateinit var card4 : CardView
    internal lateinit var rescategory4 : TextView
    private lateinit var resoffer4 : TextView
    lateinit var img4a : ImageView
    internal lateinit var rat4 : RatingBar
    lateinit var deltime4 :TextView

    internal lateinit var resname5 : TextView
    internal lateinit var card5 : CardView
    internal lateinit var rescategory5 : TextView
    private lateinit var resoffer5 : TextView
    lateinit var img5a : ImageView
    internal lateinit var rat5 : RatingBar
    lateinit var deltime5 :TextView

    internal lateinit var resname6 : TextView
    internal lateinit var card6 : CardView
    internal lateinit var rescategory6 : TextView
    private lateinit var resoffer6 : TextView
    lateinit var img6a : ImageView
    internal lateinit var rat6 : RatingBar
    lateinit var deltime6 :TextView

    internal lateinit var resname7 : TextView
    internal lateinit var card7 : CardView
    internal lateinit var rescategory7 : TextView
    internal lateinit var resoffer7 : TextView
    lateinit var img7a : ImageView
    internal lateinit var rat7 : RatingBar
    lateinit var deltime7 :TextView

    lateinit var img3 : ImageView
    lateinit var img5 : ImageView
    lateinit var img6 : ImageView
    lateinit var img7 : ImageView
    lateinit var simpleViewAnimator: ViewAnimator
    /**
     * Each return to this fragment shows a new progress dialog and sends a new request.
     */
    override fun onResume() {
        super.onResume()
        getRestaurant()
    }

    override fun onPause() {
        super.onPause()
        // The next resume loads again and starts new rotations.
        bannertimer?.cancel()
        adtimer?.cancel()
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onCreateView( inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle? ): View?
    {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view= inflater.inflate(R.layout.activity_home, container, false)
        livetracking =view.findViewById(R.id.reslivetracking1)
        livetracking.setOnClickListener { }
        // context!! throws if the fragment is detached; while onCreateView runs it is attached.
        sp= context!!.getSharedPreferences("quench",Context.MODE_PRIVATE)
        RecREstaurant=view.findViewById(R.id.llcat)
        toprestaurantrecyle=view.findViewById(R.id.toprestaurantrecyl)
        topslide=view.findViewById(R.id.topslide)
        adsrecylerview=view.findViewById(R.id.recylerads)
        imgcart =view.findViewById(R.id.imagecart)
        // Replaces whatever is in R.id.llmain with a new Cart fragment; commitAllowingStateLoss
        // lets the swap go through even after the state was saved, but the change is then not
        // restored.
        imgcart.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?)
            {
                val fragment=Cart()
                val transaction=fragmentManager!!.beginTransaction()
                transaction.replace(R.id.llmain,fragment)
                transaction.commitAllowingStateLoss()
            }
        })

        listres=view.findViewById(R.id.lvrestaurant)

        // Seven numbered restaurant slots are bound with the same pattern: name, category, offer
        // text, card, rating, image and delivery time.
        resname1=view.findViewById(R.id.resnamehome1)
        rescategory1=view.findViewById(R.id.rescatname1)
        resoffer1=view.findViewById(R.id.mostpopular1)
        card1=view.findViewById(R.id.card1)
        // offerimg is the target of the ad rotation in loadimage.
        offerimg=view.findViewById(R.id.offerimg)
        rat1=view.findViewById(R.id.ratingBar1)
        img1a=view.findViewById(R.id.imageViewhome1)
        deltime1=view.findViewById(R.id.txtdeltime1)


        resname2=view.findViewById(R.id.resnamehome2)
        rescategory2=view.findViewById(R.id.rescatname2)
        resoffer2=view.findViewById(R.id.mostpopular2)
        card2=view.findViewById(R.id.card2)
        rat2=view.findViewById(R.id.ratingBar2)
        img2a=view.findViewById(R.id.imageViewhome2)
        deltime2=view.findViewById(R.id.txtdeltime2)
        // trendingbrand is bound here among the second slot's views but is not part of that slot.
        trendingbrand=view.findViewById(R.id.rectrendingbrand)

        resname3=view.findViewById(R.id.resnamehome3)
        rescategory3=view.findViewById(R.id.rescatname3)
        resoffer3=view.findViewById(R.id.mostpopular3)
        card3=view.findViewById(R.id.card3)
        rat3=view.findViewById(R.id.ratingBar3)
        img3a=view.findViewById(R.id.imageViewhome3)
        deltime3=view.findViewById(R.id.txtdeltime3)


        resname4=view.findViewById(R.id.resnamehome4)
        rescategory4=view.findViewById(R.id.rescatname4)
        resoffer4=view.findViewById(R.id.mostpopular4)
        card4=view.findViewById(R.id.card4)
        rat4=view.findViewById(R.id.ratingBar4)
        img4a=view.findViewById(R.id.imageViewhome4)
        deltime4=view.findViewById(R.id.txtdeltime4)


        resname5=view.findViewById(R.id.resnamehome5)
        rescategory5=view.findViewById(R.id.rescatname5)
        resoffer5=view.findViewById(R.id.mostpopular5)
        card5=view.findViewById(R.id.card5)
        rat5=view.findViewById(R.id.ratingBar5)
        img5a=view.findViewById(R.id.imageViewhome5)
        deltime5=view.findViewById(R.id.txtdeltime5)



        resname6=view.findViewById(R.id.resnamehome6)
        rescategory6=view.findViewById(R.id.rescatname6)
        resoffer6=view.findViewById(R.id.mostpopular6)
        card6=view.findViewById(R.id.card6)
        rat6=view.findViewById(R.id.ratingBar6)
        img6a=view.findViewById(R.id.imageViewhome6)
        deltime6=view.findViewById(R.id.txtdeltime6)


        resname7=view.findViewById(R.id.resnamehome7)
        rescategory7=view.findViewById(R.id.rescatname7)
        resoffer7=view.findViewById(R.id.mostpopular7)
        card7=view.findViewById(R.id.card7)
        rat7=view.findViewById(R.id.ratingBar7)
        img7a=view.findViewById(R.id.imageViewhome7)
        deltime7=view.findViewById(R.id.txtdeltime7)



        // img3 is the target of the banner rotation in loadimage.
        img3=view.findViewById(R.id.imageView3)
        img5=view.findViewById(R.id.imageView5)
        img6=view.findViewById(R.id.imageView6)
        img7=view.findViewById(R.id.imageView7)

        simpleViewAnimator = view.findViewById(R.id.viewanim)

        return view
    }

    /**
     * AlertDialog.Builder.setView with a layout id exists only from API 21.
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    fun getRestaurant() {
        val progressAlertDialog = AlertDialog.Builder(context)
        progressAlertDialog.setView(R.layout.progressbar)
        // The shown dialog is handed to the callback with this fragment rather than closed here.
        var alertDialog = progressAlertDialog.show()
        val endpoints = retrofitconfig.endpoints
        // With no saved location, both values fall back to empty strings and the request is still
        // sent.
        val lat=sp.getString("lat","")
        val lang=sp.getString("lang","")
        val call = endpoints.restaurant(lat,lang)
        // enqueue returns at once; the response arrives later through the callback.
        call.enqueue(HomeRestaurantCallback(this, alertDialog))
    }


    internal fun loadimage() {

        // A reload replaces the rotations of the previous load.
        bannertimer?.cancel()
        adtimer?.cancel()
        try
        {
            // An empty banner list starts no Timer, so img3 keeps its layout image.
            if (restaurentresponse.mainbanner.size != 0)
            {
                // Handler() binds to the Looper of the thread calling loadimage; the Timer's own
                // thread posts through it so Picasso and img3 are driven on that thread.
                handler = Handler()
                // A reload may bring fewer banners, so the rotation starts again from the first.
                i = 0
                // Rotates the top banner image through the main banners
                update = Runnable {
                    // An empty image string skips its entry but still costs one tick; with three
                    // banners where the second is empty, ticks load 0, skip 1, load 2, then wrap
                    // to 0, so the first image stays on screen for 16 seconds.
                    if (restaurentresponse.mainbanner[i].banner_Image != "")
                    {
                        Picasso.with(context).load(restaurentresponse.mainbanner[i].banner_Image).into(img3)
                        i++
                        if (i == restaurentresponse.mainbanner.size)
                            i = 0
                    } else {
                        i++
                        if (i == restaurentresponse.mainbanner.size)
                            i = 0
                    }
                }
                val timer = Timer()
                bannertimer = timer
                // First step after 1000 ms, then one every 8000 ms, for as long as the Timer is
                // not cancelled.
                timer.schedule(object : TimerTask() {
                    override fun run() {
                        handler!!.post(update)
                    }
                }, 1000, 8000)
            }
            // Checked separately from the banners, so ads still rotate when there are no banners;
            // an exception while setting up the banners skips this setup too, since both share one
            // try.
            if (restaurentresponse.mainads.size != 0)
            {
                handler2 = Handler()
                ib = 0
                // Rotates the offer image through the main ads
                update2 = Runnable {
                    // Any exception during an ad step is dropped; if it comes before the
                    // increment, ib stays the same and the next tick tries the same entry again.
                    try {
                        if (restaurentresponse.mainads[ib].adds_Image != "")
                        {
                            Picasso.with(context).load(restaurentresponse.mainads[ib].adds_Image).into(offerimg)
                            ib++
                            if (ib == restaurentresponse.mainads.size)
                                ib = 0
                        } else {
                            ib++
                            if (ib == restaurentresponse.mainads.size)
                                ib = 0
                        }


                    } catch (e: Exception) {
                    }
                }
                val timer2 = Timer()
                adtimer = timer2
                // Ads start after 1000 ms and change every 10000 ms, so the two rotations drift
                // apart from the banners' 8000 ms steps.
                timer2.schedule(object : TimerTask() {
                    override fun run() {
                        handler2!!.post(update2)
                    }
                }, 1000, 10000)
            }
        }catch (e: Exception)
        {
            // This only catches failures while the rotations are set up; errors inside the
            // Runnables happen later, on the Handler's thread, outside this try.
            Toast.makeText(context,"Banner Image Not Found",Toast.LENGTH_SHORT).show()
        }

    }
}
