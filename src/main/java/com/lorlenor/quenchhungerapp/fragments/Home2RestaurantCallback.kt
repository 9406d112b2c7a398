/*
 * Handles the reply to the restaurant request for the Home2 screen and fills that screen from it.
 * On a failed call, or on a reply with no body, it shows a short offline toast; on a reply with
 * status "1", or with an empty restaurant list, it swaps the main container for an editlocation
 * fragment. Otherwise it stores the reply on the fragment, gives each list its layout manager and
 * adapter, and splits the restaurants by position into top, middle and bottom groups. The middle
 * group fills seven fixed cards one by one, and the bottom group feeds the vertical list. The
 * dialog passed in is dismissed on every path, and any exception that no inner block catches ends
 * in one handler that clears the list and shows the message.
 */
package com.lorlenor.quenchhungerapp.fragments

import android.app.AlertDialog
import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorlenor.quenchhungerapp.Adapter.AdpOffers
import com.lorlenor.quenchhungerapp.Adapter.AdpRestaurantdetail
import com.lorlenor.quenchhungerapp.Adapter.Adpcategory
import com.lorlenor.quenchhungerapp.Adapter.Adptoprestaurant
import com.lorlenor.quenchhungerapp.Adapter.Adptopslides
import com.lorlenor.quenchhungerapp.Adapter.Adptrandingbrands
import com.lorlenor.quenchhungerapp.R
import com.lorlenor.quenchhungerapp.model.Mainrestaurant
import com.lorlenor.quenchhungerapp.model.restaurant_model
import com.squareup.picasso.Picasso
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Retrofit calls back here once per request with either onFailure or onResponse. home is internal,
 * so other classes that are handed this callback, such as the click listeners built below, can
 * reach the fragment through it.
 */
class Home2RestaurantCallback(internal val home: Home2, private val alert: AlertDialog) : Callback<restaurant_model> {
    /**
     * Runs for transport problems such as no network or a timeout, so every such case is shown as
     * being offline.
     */
    override fun onFailure(call: Call<restaurant_model>, t: Throwable) {
        // A screen already left has no context to tell it in.
        if (home.context != null) Toast.makeText(home.context, "You are offline", Toast.LENGTH_SHORT).show()
        // Dismissed after the toast so the dialog never stays up once the request is over.
        alert.dismiss()
    }

    /**
     * Works in three stages: it dismisses the dialog and checks that the screen still exists, then
     * it picks a route from the reply's status, and then it fills the screen.
     */
    override fun onResponse(call: Call<restaurant_model>, response: Response<restaurant_model>) {
        try {
            // Dismissed before any other check, so the early returns below cannot leave the dialog
            // showing.
            alert.dismiss()
            // The answer may come after the screen was left.
            if (home.context == null) return
            // An error status has no body: it is told as a failed request is.
            if (response.body() == null) {
                Toast.makeText(home.context, "You are offline", Toast.LENGTH_SHORT).show()
                return
            }
            // A status of "1" goes to the same editlocation screen as an empty restaurant list
            // does. Any other status, even a missing one, goes on to fill the screen.
            if (response.body()!!.status.equals("1")) {
                val editlocation: Fragment = editlocation()
                val manager = home.fragmentManager
                // fragmentManager!! throws if the fragment is no longer attached. That exception
                // reaches the outer catch.
                val xfrag = manager!!.beginTransaction()
                xfrag.replace(R.id.llmain, editlocation)
                // commitAllowingStateLoss lets the swap go through even after the activity has
                // saved its state, where commit would throw. The cost is that the swap may be lost
                // if that saved state is later restored.
                xfrag.commitAllowingStateLoss()
            } else {
                // Kept on the fragment so that the reply is still there after this call returns.
                // Later code on the screen can read its ads, banners and lists from it.
                home.restaurentresponse = response.body()!!
                // activity!! throws if the fragment has been detached in the meantime. The outer
                // catch then clears the list and shows the message.
                home.listres.setLayoutManager(LinearLayoutManager(home.activity!!, RecyclerView.VERTICAL, false))
                home.adsrecylerview.setLayoutManager(LinearLayoutManager(home.activity, RecyclerView.HORIZONTAL, false))
                // The ads, categories and trending brands each get their lists straight from the
                // reply, with no filtering.
                val oadpter = AdpOffers(home.activity!!, home.restaurentresponse.mainads)
                home.adsrecylerview.adapter = oadpter
                home.RecREstaurant.setLayoutManager(LinearLayoutManager(home.activity, RecyclerView.HORIZONTAL, false))
                val cadpter = Adpcategory(home.activity!!, home.restaurentresponse.maincategory)
                home.RecREstaurant.adapter = cadpter
                home.trendingbrand.setLayoutManager(LinearLayoutManager(home.activity, RecyclerView.HORIZONTAL, false))
                val tbadpter = Adptrandingbrands(home.activity!!, home.restaurentresponse.mainTrendingBrands)
                home.trendingbrand.adapter = tbadpter

                // Three groups filled by position alone. For example, 20 restaurants give 6 top
                // (indices 0 to 5), 7 middle (6 to 12) and 7 bottom (13 to 19). Ten restaurants
                // give 6 top, 4 middle and none at the bottom.
                var middleres = ArrayList<Mainrestaurant>()
                var  bottomres = ArrayList<Mainrestaurant>()
                var  topres : ArrayList<Mainrestaurant> = ArrayList()
                // An empty list skips all of the filling and goes to the editlocation route at the
                // end of this block.
                if (home.restaurentresponse.mainrestaurant.size > 0) {
                    val count = home.restaurentresponse.mainrestaurant.size
                    for (i in 0 until count) {                                                                 //Fill different store in top middle and bottom arrays
                        // The top group never holds more than six entries and the middle group
                        // never more than seven, which matches the seven fixed cards. The server
                        // order decides which restaurant goes where.
                        if (i <= 5) {
                            topres.add(home.restaurentresponse.mainrestaurant[i])
                        } else if (i > 5 && i < 13) {
                            middleres.add(home.restaurentresponse.mainrestaurant[i])
                        } else {
                            bottomres.add(home.restaurentresponse.mainrestaurant[i])
                        }
                    }
                    home.loadimage()
                    home.toprestaurantrecyle!!.layoutManager = LinearLayoutManager(home.activity, RecyclerView.HORIZONTAL, false)
                    // getContext() is the host activity. The cast throws if that host is not a
                    // FragmentActivity, and the outer catch handles it.
                    val adptoprestaurant = Adptoprestaurant(home.getContext() as FragmentActivity, topres)
                    home.toprestaurantrecyle!!.adapter = adptoprestaurant

                    home.topslide!!.layoutManager = LinearLayoutManager(home.activity, RecyclerView.HORIZONTAL, false)
                    // The banners come straight from the reply and are shown only when at least
                    // one restaurant exists, since this sits inside the non-empty branch.
                    val adp_top_slide = Adptopslides(home.getContext() as FragmentActivity, home.restaurentresponse.mainbanner)
                    home.topslide!!.adapter = adp_top_slide

                    // Both listeners get this callback rather than the fragment, so they read what
                    // they need through home when they are clicked.
                    home.img3!!.setOnClickListener(OpenRestaurantListener(this))
                    home.offerimg!!.setOnClickListener(OpenAdListener(this))
                    // Splits on single spaces and uppercases the first character of each piece.
                    // For example, "veg pizza hut" becomes "Veg Pizza Hut". Runs of spaces produce
                    // empty pieces, which are kept unchanged, so the spacing stays as it was.
                    fun String.capitalizeWords(): String = split(" ").joinToString(" ") { it.capitalize() }
                    // Fewer than thirteen restaurants leave cards without one: those are hidden.
                    listOf(home.card1, home.card2, home.card3, home.card4, home.card5, home.card6, home.card7)
                        .forEachIndexed { k, card -> card.visibility = if (k < middleres.size) View.VISIBLE else View.GONE }

                    // 1st restaurant
                    if (middleres.size > 0) {
                        // Every card block below follows the same steps: name and category,
                        // delivery time, rating, address, discount, offer name, offer percent,
                        // image, and finally the open or closed state.
                        home.resname1!!.setText(middleres[0].restaurant_Name.capitalizeWords())
                        home.rescategory1!!.setText(middleres[0].category_name.capitalizeWords())
                        home.requireView().findViewById<TextView>(R.id.txtdeltime1).setText(middleres[0].delivery_Time)
                        // The rating is turned into a Float because that is the type the rating
                        // bar takes. This line sits outside the inner try blocks, so a failure
                        // here ends in the outer catch.
                        home.rat1!!.rating = middleres[0].rating.toFloat()                                          //ratingbar value
                        home.resoffer1!!.setText(middleres[0].address)
                        // Made visible first, so that if this view was hidden on an earlier pass
                        // it shows again when a real discount now exists.
                        home.requireView().findViewById<TextView>(R.id.discount1).visibility = View.VISIBLE
                        // An empty string and "0" both mean there is no discount. In that case the
                        // view is hidden and its old text is left as it was.
                        if (middleres[0].discount.equals("") || middleres[0].discount.equals("0")) {
                            home.requireView().findViewById<TextView>(R.id.discount1).visibility = View.GONE
                        } else {
                            home.requireView().findViewById<TextView>(R.id.discount1).text = "" + middleres[0].discount
                        }
                      // Any exception here, such as a null view under !!, is swallowed, so the
                      // rest of the card still gets filled.
                      try {
                          home.txtoffername1!!.visibility = View.VISIBLE
                          if (middleres[0].offer_Name.equals("") || middleres[0].offer_Name.equals("0")) {
                              home.txtoffername1!!.visibility = View.GONE
                          } else {
                              home.txtoffername1!!.text = middleres[0].offer_Name
                          }
                      }catch (E : Exception){}
                        // This uses the same visible-then-hide rule as the discount, with "" and
                        // "0" again meaning nothing to show.
                        try {
                            home.txtofferper1!!.visibility = View.VISIBLE
                            if (middleres[0].offer_per.equals("") || middleres[0].offer_per.equals("0") ) {
                                home.txtofferper1!!.visibility=View.GONE
                            }else{home.txtofferper1!!.text = "" + middleres[0].offer_per
                            }
                        }
                       catch (e: java.lang.Exception) {
                        }
                        // Picasso loads the image asynchronously and shows the placeholder until
                        // it arrives. Only errors thrown while starting the load reach this catch,
                        // and they appear as a toast instead of stopping the card.
                        try {
                            Picasso.with(home.context).load(middleres[0].res_display_img).placeholder(R.drawable.placeholderimage).into(home.img1a)

                        } catch (e: java.lang.Exception) {
                            Toast.makeText(home.getContext(), e.message, Toast.LENGTH_SHORT).show()
                        }


                        // The match ignores case, so "Close" and "CLOSE" also count. Any other
                        // value, even an empty one, is treated as open.
                        if (middleres[0].open_Close_Status.equals("close", ignoreCase = true)) {
                            // The colour is in #AARRGGBB form. This one lays a mostly opaque grey
                            // over the card to fade it, and the open branch uses the same grey
                            // with zero alpha, which makes it fully transparent.
                            home.requireView().findViewById<LinearLayout>(R.id.fade1).setBackgroundColor(Color.parseColor("#B4DBDBDB"))
                            // With no listener, tapping a closed restaurant's card does nothing.
                            // It also clears any listener left from an earlier pass.
                            home.card1!!.setOnClickListener(null)
                        } else {
                            // The listener is given the whole middle list, not a single
                            // restaurant. Each card has its own listener class.
                            home.card1!!.setOnClickListener(OpenSummaryItem0Listener(home, middleres))
                            home.requireView().findViewById<LinearLayout>(R.id.fade1).setBackgroundColor(Color.parseColor("#00DBDBDB"))
                        }
                    }

                    // for 2nd restaurant
                    if (middleres.size > 1) {
                        // This is the second middle restaurant, which exists only when there are
                        // at least eight restaurants in total.
                        home.resname2!!.setText(middleres[1].restaurant_Name.capitalizeWords())
                        home.rescategory2!!.setText(middleres[1].category_name.capitalizeWords())
                        home.requireView().findViewById<TextView>(R.id.txtdeltime2).setText(middleres[1].delivery_Time)
                        home.rat2!!.rating = middleres[1].rating.toFloat()
                        home.resoffer2!!.setText(middleres[1].address)
                        home.requireView().findViewById<TextView>(R.id.discount2).visibility = View.VISIBLE
                        if (middleres[1].discount.equals("") || middleres[1].discount.equals("0") ) {
                            home.requireView().findViewById<TextView>(R.id.discount2).visibility=View.GONE
                        }else{
                            home.requireView().findViewById<TextView>(R.id.discount2).text = "" + middleres[1].discount
                        }
                        try {
                            home.txtoffername2!!.visibility = View.VISIBLE
                            if (middleres[1].offer_Name.equals("") || middleres[1].offer_Name.equals("0")){
                                home.txtoffername2!!.visibility=View.GONE
                            }else {
                                home.txtoffername2!!.text=middleres[1].offer_Name
                            }
                        }
                        catch (e: Exception) {
                            // Unlike the other cards, this card prints the stack trace of a failed
                            // offer-name update instead of dropping it silently.
                            e.printStackTrace();
                        }
                        try {
                            home.txtofferper2!!.visibility = View.VISIBLE
                            if (middleres[1].offer_per.equals("") || middleres[1].offer_per.equals("0")){
                                home.txtofferper2!!.visibility=View.GONE
                            }else {
                                home.txtofferper2!!.text=""+  middleres[1].offer_per
                            }
                        }
                        catch (e: java.lang.Exception) {

                        }
                        try {
                           Picasso.with(home.context).load(middleres[1].res_display_img).placeholder(R.drawable.placeholderimage).into(home.img2a)
                        } catch (e: java.lang.Exception) {
                            Toast.makeText(home.getContext(), e.message, Toast.LENGTH_SHORT).show()
                        }
                        if (middleres[1].open_Close_Status.equals("close", ignoreCase = true)) {
                            home.requireView().findViewById<LinearLayout>(R.id.fade2).setBackgroundColor(Color.parseColor("#B4DBDBDB"))
                            home.card2!!.setOnClickListener(null)
                        } else {
                            home.card2!!.setOnClickListener(OpenSummaryItem1Listener(home, middleres))
                            home.requireView().findViewById<LinearLayout>(R.id.fade2).setBackgroundColor(Color.parseColor("#00DBDBDB"))
                        }
                    }

                    // for 3rd restaurant
                    if (middleres.size > 2) {
                        // The third card shows its discount in the view with id discount4. The
                        // later cards use discount6, discount8, discount10 and discount12, so any
                        // layout change must keep these ids.
                        home.resname3!!.setText(middleres[2].restaurant_Name.capitalizeWords())
                        home.rescategory3!!.setText(middleres[2].category_name.capitalizeWords())
                        home.requireView().findViewById<TextView>(R.id.txtdeltime3).setText(middleres[2].delivery_Time)
                        home.rat3!!.rating = middleres[2].rating.toFloat()
                        home.resoffer3!!.setText(middleres[2].address)
                        home.requireView().findViewById<TextView>(R.id.discount4).visibility = View.VISIBLE
                        if (middleres[2].discount.equals("") || middleres[2].discount.equals("0") ) {
                            home.requireView().findViewById<TextView>(R.id.discount4).visibility=View.GONE
                        }else{
                            home.requireView().findViewById<TextView>(R.id.discount4).text = "" + middleres[2].discount
                        }

                     try {
                          home.txtoffername3!!.visibility = View.VISIBLE
                          if (middleres[2].offer_Name.equals("") || middleres[2].offer_Name.equals("0") ){
                              home.txtoffername3!!.visibility=View.GONE
                          }else{
                              home.txtoffername3!!.text=middleres[2].offer_Name
                          }
                     }catch (E : Exception){}
                        try {
                            home.txtofferper3!!.visibility = View.VISIBLE
                            if (middleres[2].offer_per.equals("") || middleres[2].offer_per.equals("0") ){
                                home.txtofferper3!!.visibility=View.GONE
                            }else {
                                home.txtofferper3!!.text =""+middleres[2].offer_per
                            }
                        } catch (e: java.lang.Exception) {

                        }
                        try {
                            Picasso.with(home.context).load(middleres[2].res_display_img).placeholder(R.drawable.placeholderimage).into(home.img3a)
                        } catch (e: java.lang.Exception) {
                            Toast.makeText(home.getContext(), e.message, Toast.LENGTH_SHORT).show()
                        }

                        if (middleres[2].open_Close_Status.equals("close", ignoreCase = true)) {
                            home.requireView().findViewById<LinearLayout>(R.id.fade3).setBackgroundColor(Color.parseColor("#B4DBDBDB"))
                            home.card3!!.setOnClickListener(null)
                        } else {
                            // The third to sixth cards pass this callback to their listeners,
                            // while the first, second and seventh pass the fragment.
                            home.card3!!.setOnClickListener(OpenSummaryItem2Listener(this, middleres))
                            home.requireView().findViewById<LinearLayout>(R.id.fade3).setBackgroundColor(Color.parseColor("#00DBDBDB"))
                        }
                    }


                    // for 4th restaurant
                    if (middleres.size > 3) {
                        home.resname4!!.setText(middleres[3].restaurant_Name.capitalizeWords())
                        home.rescategory4!!.setText(middleres[3].category_name.capitalizeWords())

                         home.requireView().findViewById<TextView>(R.id.txtdeltime4).setText(middleres[3].delivery_Time)
                        home.rat4!!.rating = middleres[3].rating.toFloat()
                        home.resoffer4!!.setText(middleres[3].address)

                        home.requireView().findViewById<TextView>(R.id.discount6).visibility = View.VISIBLE
                        if (middleres[3].discount.equals("") || middleres[3].discount.equals("0")) {
                            home.requireView().findViewById<TextView>(R.id.discount6).visibility = View.GONE
                        } else {
                            // Appending an empty string leaves the discount text unchanged. It
                            // only makes sure the value is set as a string.
                            home.requireView().findViewById<TextView>(R.id.discount6).text = middleres[3].discount+""
                        }
                        try {
                          home.txtoffername4!!.visibility = View.VISIBLE
                          if (middleres[3].offer_Name.equals("") || middleres[3].offer_Name.equals("0")){
                              home.txtoffername4!!.visibility=View.GONE
                          }else{
                              home.txtoffername4!!.text=middleres[3].offer_Name
                          }

                      }
                      catch (e : java.lang.Exception){}
                      try {

                          home.txtofferper4!!.visibility = View.VISIBLE
                          if (middleres[3].offer_per.equals("") || middleres[3].offer_per.equals("0")) {
                              home.txtofferper4!!.visibility = View.GONE
                          }else{
                              home.txtofferper4!!.text=middleres[3].offer_per+""
                          }
                      }
                      catch (e : java.lang.Exception){}
                        try {Picasso.with(home.context).load(middleres[3].res_display_img).placeholder(R.drawable.placeholderimage).into(home.img4a)

                        } catch (e: java.lang.Exception) {
                            Toast.makeText(home.getContext(), e.message, Toast.LENGTH_SHORT).show()
                        }
                        if (middleres[3].open_Close_Status.equals("close", ignoreCase = true)) {
                            home.requireView().findViewById<LinearLayout>(R.id.fade4).setBackgroundColor(Color.parseColor("#B4DBDBDB"))
                            home.card4!!.setOnClickListener(null)
                        } else {
                            home.card4!!.setOnClickListener(OpenSummaryItem3Listener(this, middleres))
                            home.requireView().findViewById<LinearLayout>(R.id.fade4).setBackgroundColor(Color.parseColor("#00DBDBDB"))
                        }
                    }

                    // for 5th restaurant
                    if (middleres.size > 4) {
                        // The fifth card needs at least ten restaurants in total, since the middle
                        // group starts at index 6.
                        home.resname5!!.setText(middleres[4].restaurant_Name.capitalizeWords())
                        home.rescategory5!!.setText(middleres[4].category_name.capitalizeWords())

                        home.requireView().findViewById<TextView>(R.id.txtdeltime5).setText(middleres[4].delivery_Time)
                        home.rat5!!.rating = middleres[4].rating.toFloat()
                        home.resoffer5!!.setText(middleres[4].address)
                        home.requireView().findViewById<TextView>(R.id.discount8).visibility = View.VISIBLE
                        if (middleres[4].discount.equals("") || middleres[4].discount.equals("0")) {
                            home.requireView().findViewById<TextView>(R.id.discount8).visibility = View.GONE
                        } else {
                            home.requireView().findViewById<TextView>(R.id.discount8).text = middleres[4].discount+""
                        }
                    try {
                       home.txtoffername5!!.visibility = View.VISIBLE
                       if (middleres[4].offer_Name.equals("") || middleres[4].offer_Name.equals("0")){
                           home.txtoffername5!!.visibility=View.GONE
                       }else {
                           home.txtoffername5!!.text=middleres[4].offer_Name
                       }

                       }
                    catch (e : java.lang.Exception){}
                    try {
                        home.txtofferper5!!.visibility = View.VISIBLE
                        if (middleres[4].offer_per.equals("") || middleres[4].offer_per.equals("0")){
                            home.txtofferper5!!.visibility=View.GONE
                        }else{ home.txtofferper5!!.text=""+ middleres[4].offer_per
                        }

                        }
                    catch (e : java.lang.Exception){}

                        try {
                            Picasso.with(home.context).load(middleres[4].res_display_img).placeholder(R.drawable.placeholderimage).into(home.img5a)

                        } catch (e: java.lang.Exception) {
                            Toast.makeText(home.getContext(), e.message, Toast.LENGTH_SHORT).show()
                        }

                        if (middleres[4].open_Close_Status.equals("close", ignoreCase = true)) {
                            home.requireView().findViewById<LinearLayout>(R.id.fade5).setBackgroundColor(Color.parseColor("#B4DBDBDB"))
                            home.card5!!.setOnClickListener(null)
                        } else {
                            home.card5!!.setOnClickListener(OpenSummaryItem4Listener(this, middleres))
                            home.requireView().findViewById<LinearLayout>(R.id.fade5).setBackgroundColor(Color.parseColor("#00DBDBDB"))
                        }
                    }

                    // for 6th restarant
                    if (middleres.size > 5) {
                        // The sixth card needs at least eleven restaurants in total.
                        home.resname6!!.setText(middleres[5].restaurant_Name.capitalizeWords())
                        home.rescategory6!!.setText(middleres[5].category_name.capitalizeWords())
                        home.requireView().findViewById<TextView>(R.id.txtdeltime6).setText(middleres[5].delivery_Time)
                        home.rat6!!.rating = middleres[5].rating.toFloat()
                        home.resoffer6!!.setText(middleres[5].address)
                        home.requireView().findViewById<TextView>(R.id.discount10).visibility = View.VISIBLE
                        if (middleres[5].discount.equals("") || middleres[5].discount.equals("0")) {
                            home.requireView().findViewById<TextView>(R.id.discount10).visibility = View.GONE
                        } else {
                            home.requireView().findViewById<TextView>(R.id.discount10).text = middleres[5].discount+""}
                    try {
                        home.txtoffername6!!.visibility = View.VISIBLE
                        if (middleres[5].offer_Name.equals("") || middleres[5].offer_Name.equals("0")){
                            home.txtoffername6!!.visibility=View.GONE
                        }else{home.txtoffername6!!.text=middleres[5].offer_Name
                        }
                    } catch (e : java.lang.Exception){}
                    try {
                       home.txtofferper6!!.visibility = View.VISIBLE
                       if (    middleres[5].offer_per.equals("") || middleres[5].offer_per.equals("0")){
                           home.txtofferper6!!.visibility=View.GONE
                       }else{home.txtofferper6!!.text=""+middleres[5].offer_per
                       }
                    }catch (e : java.lang.Exception){}
                    try {
                        Picasso.with(home.context).load(middleres[5].res_display_img).placeholder(R.drawable.placeholderimage).into(home.img6a)
                    } catch (e: java.lang.Exception) {
                        Toast.makeText(home.getContext(), e.message, Toast.LENGTH_SHORT).show()
                    }
                                if (middleres[5].open_Close_Status.equals("close", ignoreCase = true)) {
                            home.requireView().findViewById<LinearLayout>(R.id.fade6).setBackgroundColor(Color.parseColor("#B4DBDBDB"))
                            home.card6!!.setOnClickListener(null)
                        } else {
                            home.card6!!.setOnClickListener(OpenSummaryItem5Listener(this, middleres))
                            home.requireView().findViewById<LinearLayout>(R.id.fade6).setBackgroundColor(Color.parseColor("#00DBDBDB"))
                        }
                    }

                    // for 7th restaurant
                    if (middleres.size > 6) {
                        // The seventh card needs at least thirteen restaurants. Any restaurant
                        // after the thirteenth goes to the bottom list instead.
                        home.resname7!!.setText(middleres[6].restaurant_Name.capitalizeWords())
                        home.rescategory7!!.setText(middleres[6].category_name.capitalizeWords())
                        home.resoffer7!!.setText(middleres[6].address)
                        home.rat7!!.rating = middleres[6].rating.toFloat()
                        home.requireView().findViewById<TextView>(R.id.txtdeltime7).setText(middleres[6].delivery_Time)

                        home.resoffer7!!.setText(middleres[6].address)
                        home.requireView().findViewById<TextView>(R.id.discount12).visibility = View.VISIBLE
                        if (middleres[6].discount.equals("") || middleres[6].discount.equals("0")) {
                            home.requireView().findViewById<TextView>(R.id.discount12).visibility = View.GONE
                        }
                        else { home.requireView().findViewById<TextView>(R.id.discount12).text = middleres[6].discount+""}                             // This is last restaurant on middle slide
                    try {
                        home.txtoffername7!!.visibility = View.VISIBLE
                        if (   middleres[6].offer_Name.equals("") || middleres[6].offer_Name.equals("0")){
                            home.txtoffername7!!.visibility=View.GONE
                        }else{
                            home.txtoffername7!!.text=middleres[6].offer_Name

                        }
                    }catch (e : java.lang.Exception){}
                    try {
                        home.txtofferper7!!.visibility = View.VISIBLE
                        if (  middleres[6].offer_per.equals("") || middleres[6].offer_per.equals("0") ){
                            home.txtofferper7!!.visibility=View.GONE
                        }else{ home.txtofferper7!!.text=""+ middleres[6].offer_per
                        }
                    }
                    catch (e : java.lang.Exception){}
                    try {
                           Picasso.with(home.context).load(middleres[6].res_display_img).placeholder(R.drawable.placeholderimage).into(home.img7a)

                    } catch (e: java.lang.Exception) {
                        Toast.makeText(home.getContext(), e.message, Toast.LENGTH_SHORT).show()
                    }
                        if (middleres[6].open_Close_Status.equals("close", ignoreCase = true)) {
                            home.requireView().findViewById<LinearLayout>(R.id.fade7).setBackgroundColor(Color.parseColor("#B4DBDBDB"))
                            home.card7!!.setOnClickListener(null)
                        } else {
                            home.card7!!.setOnClickListener(OpenSummaryItem6Listener(home, middleres))
                            home.requireView().findViewById<LinearLayout>(R.id.fade7).setBackgroundColor(Color.parseColor("#00DBDBDB"))
                        }
                    }

                    // The bottom group feeds the vertical list, whose layout manager was set
                    // earlier. With thirteen or fewer restaurants this adapter gets an empty list.
                    val adpterrestaurant = AdpRestaurantdetail(home.activity!!, bottomres)
                    home.listres.setAdapter(adpterrestaurant)
                } else {
                    // A reply with a non-"1" status but no restaurants leads to the same
                    // editlocation screen as status "1".
                    val editlocation: Fragment = editlocation()
                    val manager = home.fragmentManager
                    val xfrag = manager!!.beginTransaction()
                    xfrag.replace(R.id.llmain, editlocation)
                    xfrag.commitAllowingStateLoss()
                }
            }
        } catch (e: java.lang.Exception) {
            // This catches any exception not handled by an inner block, including the failed !!
            // and cast checks above. Dismissing the dialog again at this point is harmless,
            // because it was already dismissed at the top.
            alert.dismiss()
            // Clears the vertical list's child views, so a half-filled screen shows no restaurant
            // rows. The exception's message is then shown as a toast.
            home.listres.removeAllViews()
            Toast.makeText(home.context, e.message, Toast.LENGTH_SHORT).show()
        }
    }
}
