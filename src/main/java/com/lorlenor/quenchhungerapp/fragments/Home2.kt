/*
 * A home screen fragment binds seven numbered restaurant card slots and two rotating image views.
 * On every resume it refreshes the location label from the "quench" preferences and requests
 * restaurant data for the stored lat and lang values. getRestaurant shows a progress dialog and
 * passes this fragment and the dialog to Home2RestaurantCallback. loadimage reads
 * restaurentresponse and starts two Timer-driven rotations: the main banner list cycles into img3
 * and the ad list into offerimg, each step posted through a Handler. onCreateView must bind sp and
 * txtlocation before onResume reads them, and onPause cancels both timers.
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

class Home2 : Fragment() {
    lateinit  var toprestaurantrecyle: RecyclerView
    lateinit  var categoryresponse:category_class
    lateinit var RecREstaurant: RecyclerView
    lateinit  var trendingbrand: RecyclerView
    lateinit var imgcart: ImageView
    lateinit var listres: RecyclerView
    lateinit var adsrecylerview: RecyclerView
    /**
     * loadimage reads its mainbanner and mainads lists; if it is still unassigned when loadimage
     * runs, the access throws and the outer catch shows the "Banner Image Not Found" toast
     * instead.
     */
    lateinit var restaurentresponse:restaurant_model
    /**
     * Cards, names, categories, offers, delivery times, offer texts, ratings and images each come
     * in slots 1 to 7, bound in onCreateView to layout ids carrying the same number.
     */
    internal lateinit  var card1: CardView
    internal lateinit  var card2: CardView
    internal lateinit  var card3: CardView
    internal lateinit  var card4: CardView
    internal lateinit  var card5: CardView
    internal lateinit  var card6: CardView
    internal lateinit  var card7: CardView
    internal lateinit  var rescategory1: TextView
    internal lateinit  var rescategory2: TextView
    internal lateinit  var rescategory3: TextView
    internal lateinit  var rescategory4: TextView
    internal lateinit  var rescategory5: TextView
    internal lateinit  var rescategory6: TextView
    internal lateinit  var rescategory7: TextView
    internal lateinit  var resoffer1: TextView
    internal lateinit  var resoffer2: TextView
    internal lateinit  var resoffer3: TextView
    internal lateinit  var resoffer4: TextView
    internal lateinit  var resoffer5: TextView
    internal lateinit  var resoffer6: TextView
    internal lateinit  var resoffer7: TextView
    internal lateinit  var resname1: TextView
    internal lateinit  var resname2: TextView
    internal lateinit  var resname3: TextView
    internal lateinit  var resname4: TextView
    internal lateinit  var resname5: TextView
    internal lateinit  var resname6: TextView
    internal lateinit  var resname7: TextView
    lateinit  var deltime1: TextView
    lateinit  var deltime2: TextView
    lateinit  var deltime3: TextView
    lateinit  var deltime4: TextView
    lateinit  var deltime5: TextView
    lateinit  var deltime6: TextView
    lateinit  var deltime7: TextView
    internal lateinit  var txtofferper1: TextView
    internal lateinit  var txtofferper2: TextView
    internal lateinit  var txtofferper3: TextView
    internal lateinit  var txtofferper4: TextView
    internal lateinit  var txtofferper5: TextView
    internal lateinit  var txtofferper6: TextView
    internal lateinit  var txtofferper7: TextView
    internal lateinit  var txtoffername1: TextView
    internal lateinit  var txtoffername2: TextView
    internal lateinit  var txtoffername3: TextView
    internal lateinit  var txtoffername4: TextView
    internal lateinit  var txtoffername5: TextView
    internal lateinit  var txtoffername6: TextView
    internal lateinit  var txtoffername7: TextView
    internal lateinit  var rat1: RatingBar
    internal lateinit  var rat2: RatingBar
    internal lateinit  var rat3: RatingBar
    internal lateinit  var rat4: RatingBar
    internal lateinit  var rat5: RatingBar
    internal lateinit  var rat6: RatingBar
    internal lateinit  var rat7: RatingBar
    lateinit var simpleViewAnimator: ViewAnimator
    lateinit var img1a: ImageView
    lateinit var img2a: ImageView
    lateinit var img3a: ImageView
    lateinit var img4a: ImageView
    lateinit var img5a: ImageView
    lateinit var img6a: ImageView
    lateinit var img7a: ImageView
    lateinit var img3: ImageView
    lateinit var img5: ImageView
    lateinit var img6: ImageView
    lateinit var img7: ImageView
    lateinit var offerimg: ImageView
    lateinit var livetracking: TextView
    lateinit var b: Bundle
    /**
     * Created by loadimage on the thread that calls it; the banner timer posts each step through
     * it, so the step does not run on the Timer's own background thread.
     */
    private var handler: Handler ?= null
    private var handler2: Handler ?= null
    lateinit var gdrestaurant:GridView
    lateinit var imgres: ImageView
    lateinit var topslide:RecyclerView
    /**
     * Ad index; -1 makes the first tick's increment land on entry 0. loadimage never resets it, so
     * a reload continues from where the previous rotation stopped.
     */
    internal var ib = -1
    /**
     * Banner index, shared across ticks: the banner on screen. Each tick advances it, then shows it.
     */
    internal var i = 0
    /**
     * The banner and ad steps that the timers post; loadimage replaces them on each call.
     */
    private var update: Runnable?= null
    private var update2: Runnable?= null
    /**
     * The running rotations' timers, stopped in onPause and before a reload starts new ones.
     */
    private var bannertimer: Timer? = null
    private var adtimer: Timer? = null
    /**
     * Holds "address", "lat" and "lang" in the private "quench" file; each read falls back to an
     * empty string when the key is missing.
     */
    private lateinit var sp: SharedPreferences
    /**
     * Found in the host activity's layout, not in this fragment's view.
     */
    private lateinit var txtlocation: TextView


    /**
     * Each resume reloads, which starts fresh rotations after onPause stopped the old ones.
     */
    override fun onResume() {
        super.onResume()
        txtlocation.setText(sp.getString("address", ""))
        getRestaurant()
    }

    /**
     * Timer.cancel stops future ticks, but a step that is already posted to a handler can still
     * run once.
     */
    override fun onPause() {
        super.onPause()
        // The next resume loads again and starts new rotations.
        bannertimer?.cancel()
        adtimer?.cancel()
    }

    /**
     * AlertDialog.Builder.setView with a layout id needs API 21, and getRestaurant is reached from
     * onResume.
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        val v = inflater.inflate(R.layout.activity_home2, container, false)

        livetracking=v.findViewById(R.id.reslivetracking1)
        livetracking.setOnClickListener{
        }

        // activity!! and context!! throw if the fragment is not attached when the view is created.
        txtlocation = activity!!.findViewById(R.id.txtlocation)
        sp = context!!.getSharedPreferences("quench", Context.MODE_PRIVATE)
        RecREstaurant=v.findViewById(R.id.llcat)
        toprestaurantrecyle=v.findViewById(R.id.toprestaurantrecyl)
        topslide=v.findViewById(R.id.topslide)
        adsrecylerview=v.findViewById(R.id.recylerads)

        imgcart = v.findViewById(R.id.imagecart)
        // The cart replaces whatever is in R.id.llmain without a back stack entry, and
        // commitAllowingStateLoss lets the commit go through even after the activity has saved its
        // state.
        imgcart.setOnClickListener {
            val cart= Cart()
            fragmentManager!!.beginTransaction().replace(R.id.llmain,cart).commitAllowingStateLoss()
        }

        listres = v.findViewById(R.id.lvrestaurant)
        resname1 = v.findViewById(R.id.resnamehome1)
        rescategory1 = v.findViewById(R.id.rescatname1)


        resoffer1 = v.findViewById(R.id.mostpopular1)

        card1 = v.findViewById(R.id.card1)

        // offerimg is the target of the ad rotation in loadimage.
        offerimg = v.findViewById(R.id.offerimg)
        rat1 = v.findViewById(R.id.ratingBar1)

        img1a = v.findViewById(R.id.imageViewhome1)


        deltime1 = v.findViewById(R.id.txtdeltime1)

        txtoffername1 = v.findViewById(R.id.discount2top)
        txtofferper1 = v.findViewById(R.id.discounttranding2)

        resname2 = v.findViewById(R.id.resnamehome2)
        rescategory2 = v.findViewById(R.id.rescatname2)

        resoffer2 = v.findViewById(R.id.mostpopular2)

        card2 = v.findViewById(R.id.card2)

        rat2 = v.findViewById(R.id.ratingBar2)

        img2a = v.findViewById(R.id.imageViewhome2)

        deltime2 = v.findViewById(R.id.txtdeltime2)

        txtoffername2 = v.findViewById(R.id.discount3)
        txtofferper2 = v.findViewById(R.id.discounttranding3)
        trendingbrand=v.findViewById(R.id.rectrendingbrand)

        resname3 = v.findViewById(R.id.resnamehome3)
        rescategory3 = v.findViewById(R.id.rescatname3)

        resoffer3 = v.findViewById(R.id.mostpopular3)

        card3 = v.findViewById(R.id.card3)


        rat3 = v.findViewById(R.id.ratingBar3)

        img3a = v.findViewById(R.id.imageViewhome3)

        deltime3 = v.findViewById(R.id.txtdeltime3)

        txtoffername3 = v.findViewById(R.id.discount5)
        txtofferper3 = v.findViewById(R.id.discounttranding5)

        resname4 = v.findViewById(R.id.resnamehome4)
        rescategory4 = v.findViewById(R.id.rescatname4)

        resoffer4 = v.findViewById(R.id.mostpopular4)

        card4 = v.findViewById(R.id.card4)

        rat4 =v. findViewById(R.id.ratingBar4)

        img4a = v.findViewById(R.id.imageViewhome4)

        deltime4 = v.findViewById(R.id.txtdeltime4)

        txtoffername4 = v.findViewById(R.id.discount7)
        txtofferper4 = v.findViewById(R.id.discounttranding7)

        resname5 = v.findViewById(R.id.resnamehome5)
        rescategory5 = v.findViewById(R.id.rescatname5)

        resoffer5 = v.findViewById(R.id.mostpopular5)

        card5 = v.findViewById(R.id.card5)


        rat5 = v.findViewById(R.id.ratingBar5)

        img5a = v.findViewById(R.id.imageViewhome5)

        deltime5 = v.findViewById(R.id.txtdeltime5)

        txtoffername5 = v.findViewById(R.id.discount9)
        txtofferper5 = v.findViewById(R.id.discounttranding9)

        resname6 = v.findViewById(R.id.resnamehome6)
        rescategory6 = v.findViewById(R.id.rescatname6)


        resoffer6 = v.findViewById(R.id.mostpopular6)

        card6 = v.findViewById(R.id.card6)


        rat6 = v.findViewById(R.id.ratingBar6)

        img6a = v.findViewById(R.id.imageViewhome6)

        deltime6 = v.findViewById(R.id.txtdeltime6)

        txtoffername6 = v.findViewById(R.id.discount11)
        txtofferper6 = v.findViewById(R.id.discounttranding11)

        resname7 = v.findViewById(R.id.resnamehome7)
        rescategory7 = v.findViewById(R.id.rescatname7)


        resoffer7 = v.findViewById(R.id.mostpopular7)

        card7 = v.findViewById(R.id.card7)


        rat7 = v.findViewById(R.id.ratingBar7)

        img7a = v.findViewById(R.id.imageViewhome7)

        deltime7 = v.findViewById(R.id.txtdeltime7)

        txtoffername7 = v.findViewById(R.id.discount13)
        txtofferper7 = v.findViewById(R.id.discounttranding13)



        // img3 is the target of the main banner rotation in loadimage.
        img3=v.findViewById(R.id.imageView3)

        img5=v.findViewById(R.id.imageView5)
        img6=v.findViewById(R.id.imageView6)
        img7=v.findViewById(R.id.imageView7)
        simpleViewAnimator=v.findViewById(R.id.viewanim)


        return v

    }
    /**
     * Runs on every resume, so each return to this screen shows the dialog and sends a new
     * request.
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    fun getRestaurant() {

        // builder.show both creates and displays the progress dialog. Only
        // Home2RestaurantCallback, which receives it, has a reference to it afterwards.
        val builder=AlertDialog.Builder(context)
        builder.setView(R.layout.progressbar)
        val dialog=builder.show()
        val pro=retrofitconfig.getEndpoints()


        // The coordinates are sent as stored; if the keys were never saved, both arguments are
        // empty strings.
        pro.restaurant(sp.getString("lat", ""),sp.getString("lang", "")).enqueue(Home2RestaurantCallback(this, dialog))
    }

    /**
     * Sets up both image rotations from restaurentresponse. Either rotation is skipped when its
     * list is empty. Any exception during setup is caught and shown as a short toast.
     */
    fun loadimage()
    {
        // A reload replaces the rotations of the previous load.
        bannertimer?.cancel()
        adtimer?.cancel()
        try {
            // With mainbanner of size 3, i starts at 2; the ticks then show entries 0, 1, 2, 0 and
            // so on.
            if (restaurentresponse.mainbanner.size != 0) {
                handler = Handler()
                // The first tick advances to entry 0.
                i = restaurentresponse.mainbanner.size - 1
                update = Runnable {
                    i++
                    if (i == restaurentresponse.mainbanner.size) {
                        i = 0
                    }
                    // An empty image URL skips loading, so img3 keeps its previous picture for
                    // that tick.
                    if (!restaurentresponse.mainbanner.get(i).banner_Image.equals(""))
                    {
                        Picasso.with(context).load(restaurentresponse.mainbanner.get(i).banner_Image).into(img3)
                    }
                }
                val timer = Timer()
                bannertimer = timer
                // The first banner appears about 1 second after loading, then a new one every 8
                // seconds.
                timer.schedule(object : TimerTask() {
                    override fun run() {
                        handler!!.post(update)
                    }
                }, 1000, 8000)
            }
            // Ads rotate independently of the banners and on their own period.
            if (restaurentresponse.mainads.size!=0)
            {
                handler2 = Handler()
                update2 = Runnable {
                    ib++
                    // an empty ad image may have pushed the index past the end
                    if (ib >= restaurentresponse.mainads.size) {
                        ib = 0
                    }
                    try {

                        // An empty ad image advances ib an extra step. With 3 ads and entry 0
                        // empty, the first tick lands on 0 and moves ib to 1; the next tick moves
                        // ib to 2 and shows entry 2.
                        if (!restaurentresponse.mainads.get(ib).adds_Image.equals(""))
                        {
                            Picasso.with(context).load(restaurentresponse.mainads.get(ib).adds_Image).into(offerimg)
                        }else
                        {
                            ib++
                        }
                    } catch (e: Exception) {
                        
                    }
                }
                val timer2 = Timer()
                adtimer = timer2
                // The first ad appears about 1 second after loading, then a new one every 10
                // seconds.
                timer2.schedule(object : TimerTask() {
                    override fun run() {
                        handler2!!.post(update2)
                    }
                }, 1000, 10000)
            }
        } catch (e: Exception) {
            // The outer catch covers only the setup steps. Exceptions inside the posted steps are
            // not caught here, because those steps run later on the handler's thread.
            Toast.makeText(context, "Banner Image Not Found", Toast.LENGTH_SHORT).show()
        }
    }
}
