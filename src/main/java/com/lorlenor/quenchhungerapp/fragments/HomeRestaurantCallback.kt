/*
 * Fills the home screen from one restaurant_model response and wires every tap that opens a
 * restaurant. Retrofit calls onResponse or onFailure, and both close the progress dialog. A status
 * of "1" or an empty restaurant list sends R.id.llmain to the fragment from editlocation().
 * Otherwise the response is stored on Home, and the list is split by position into a top carousel,
 * seven fixed cards and a vertical list. The click listeners get this callback and reach Home
 * through home, so they read Home's restaurentresponse, i and b when tapped, not when built.
 */
package com.lorlenor.quenchhungerapp.fragments

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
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
 * Holds the Home fragment whose views it fills and the dialog shown while the request runs.
 */
class HomeRestaurantCallback(
    private val outer: Home,
    private val alert: AlertDialog
) : Callback<restaurant_model> {
    /**
     * Lets the listener classes in this package reach Home without storing their own reference to
     * it.
     */
    internal val home: Home get() = outer

    /**
     * Called when the request itself fails, for example with no network, so the throwable's
     * message is the only detail to show.
     */
    override fun onFailure(call: Call<restaurant_model>, t: Throwable) {
        // A screen already left has no context to tell it in.
        if (outer.context != null) Toast.makeText(outer.context, t.message, Toast.LENGTH_SHORT).show()
        // The dialog is closed even when the fragment has lost its context.
        alert.dismiss()
    }

    @SuppressLint("WrongConstant")
    override fun onResponse(call: Call<restaurant_model>, response: Response<restaurant_model>) {
        // Everything below runs inside one try, so an exception anywhere stops the rest of the
        // screen from being filled and only shows a toast.
        try {
            // Dismissing first closes the dialog on every path below, including the early returns
            // and a later exception.
            alert.dismiss()
            // The answer may come after the screen was left.
            if (outer.context == null) return
            // An error status has no body: it is told as a failed request is.
            if (response.body() == null) {
                // For an error response, message() carries the HTTP reason text, which is the only
                // detail shown.
                Toast.makeText(outer.context, response.message(), Toast.LENGTH_SHORT).show()
                return
            }
            // Only the exact string "1" takes this branch. Any other status, including a missing
            // one, is treated as a response with data to show.
            if (response.body()!!.status == "1") {
                // commitAllowingStateLoss lets the replace go through even if Home's state was
                // already saved when the reply arrived. The price is that this change can be lost
                // if the activity is restored.
                outer.fragmentManager!!
                    .beginTransaction()
                    .replace(R.id.llmain, editlocation() as Fragment)
                    .commitAllowingStateLoss()
            } else {
                // Stored on Home because HomeOpenRestaurantListener reads mainrestaurant and
                // mainbanner from there when tapped.
                outer.restaurentresponse = response.body()!!
                // listres gets its layout manager here but its adapter only at the end. An empty
                // restaurant list therefore leaves it without a new adapter.
                outer.listres.layoutManager = LinearLayoutManager(outer.activity!!, LinearLayoutManager.VERTICAL, false)
                outer.adsrecylerview.layoutManager = LinearLayoutManager(outer.activity, LinearLayoutManager.HORIZONTAL, false)
                // Ads, categories and trending brands are bound before the restaurant count is
                // checked. They are set even on the empty-list path, whose replace then covers
                // them.
                outer.adsrecylerview.adapter = AdpOffers(outer.activity!!, outer.restaurentresponse.mainads)
                outer.RecREstaurant.layoutManager = LinearLayoutManager(outer.activity, LinearLayoutManager.HORIZONTAL, false)
                outer.RecREstaurant.adapter = Adpcategory(outer.activity!!, outer.restaurentresponse.maincategory)
                outer.trendingbrand.layoutManager = LinearLayoutManager(outer.activity, LinearLayoutManager.HORIZONTAL, false)
                outer.trendingbrand.adapter = Adptrandingbrands(outer.activity!!, outer.restaurentresponse.mainTrendingBrands)

                // Three lists are built fresh for each response. The card listeners keep a
                // reference to premiumStores, so taps use the list from the response that wired
                // them.
                val featuredStores = ArrayList<Mainrestaurant>()
                val premiumStores = ArrayList<Mainrestaurant>()
                val generalStores = ArrayList<Mainrestaurant>()

                // An empty list is handled like status "1": the home content is replaced rather
                // than showing empty sections.
                if (outer.restaurentresponse.mainrestaurant.size <= 0) {
                    outer.fragmentManager!!
                        .beginTransaction()
                        .replace(R.id.llmain, editlocation() as Fragment)
                        .commitAllowingStateLoss()
                } else {
                    // First ten go to the top carousel, the next seven to the fixed cards, the rest to the list
                    for (i in outer.restaurentresponse.mainrestaurant.indices) {
                        // Split by position, not by any field. With 20 restaurants, indices 0–9
                        // are featured, 10–16 are premium and 17–19 are general. With 12, only
                        // indices 10 and 11 are premium and the general list is empty.
                        when {
                            // i <= 9 admits ten items, indices 0 through 9.
                            i <= 9 -> featuredStores.add(outer.restaurentresponse.mainrestaurant[i])
                            // Reached only for i >= 10, so this takes indices 10 to 16, at most
                            // seven, one for each fixed card.
                            i < 17 -> premiumStores.add(outer.restaurentresponse.mainrestaurant[i])
                            else -> generalStores.add(outer.restaurentresponse.mainrestaurant[i])
                        }
                    }

                    // Runs after restaurentresponse is stored, so it sees this response's data.
                    outer.loadimage()

                    outer.toprestaurantrecyle.layoutManager = LinearLayoutManager(outer.activity, LinearLayoutManager.HORIZONTAL, false)
                    // The cast throws if the context is not a FragmentActivity. The catch at the
                    // end then handles it, and nothing below is bound.
                    outer.toprestaurantrecyle.adapter = Adptoprestaurant(outer.context as FragmentActivity, featuredStores)
                    outer.topslide.layoutManager = LinearLayoutManager(outer.activity, LinearLayoutManager.HORIZONTAL, false)
                    // The banner list feeding this slider is the same mainbanner that
                    // HomeOpenRestaurantListener indexes with Home's i.
                    outer.topslide.adapter = Adptopslides(outer.context as FragmentActivity, outer.restaurentresponse.mainbanner)

                    // Both listeners get this callback and look up Home's data only when tapped,
                    // so a later response changes what they open.
                    outer.img3.setOnClickListener(HomeOpenRestaurantListener(this))
                    outer.offerimg.setOnClickListener(HomeOpenAdListener(this))
                    // Fewer than seventeen restaurants leave cards without one: those are hidden.
                    listOf(outer.card1, outer.card2, outer.card3, outer.card4, outer.card5, outer.card6, outer.card7)
                        .forEachIndexed { k, card -> card.visibility = if (k < premiumStores.size) View.VISIBLE else View.GONE }

                    // Each card block runs only if its premium item exists, matching the
                    // visibility set just above. Index k is shown only when premiumStores.size >
                    // k.
                    if (premiumStores.size > 0) {
                        // Title-cases each space-separated word: "SPICY grill HOUSE" becomes
                        // "Spicy Grill House". Splitting on single spaces keeps double spaces,
                        // because the empty word between them passes through unchanged.
                        outer.resname1.text = premiumStores[0].restaurant_Name.split(' ').joinToString(" ") { it.lowercase().replaceFirstChar(Char::uppercase) }
                        outer.rescategory1.text = premiumStores[0].category_name.split(' ').joinToString(" ") { it.lowercase().replaceFirstChar(Char::uppercase) }
                        // These TextViews are looked up by id in Home's view on each use.
                        // requireView throws if Home has no view, and the outer catch handles
                        // that.
                        outer.requireView().findViewById<TextView>(R.id.txtdeltime1).text = premiumStores[0].delivery_Time
                        // A rating that cannot become a Float makes this throw. The outer catch
                        // then stops everything after this point, including the remaining cards
                        // and the list.
                        outer.rat1.rating = premiumStores[0].rating.toFloat()
                        // Set to VISIBLE first because the view may still be GONE from an earlier
                        // response. Without this, a discount would stay hidden after once being
                        // empty.
                        outer.requireView().findViewById<TextView>(R.id.discount1).visibility = View.VISIBLE
                        // Only "" and "0" count as no discount. A value such as "0.0" or " " is
                        // still shown.
                        if (premiumStores[0].discount == "" || premiumStores[0].discount == "0") {
                            outer.requireView().findViewById<TextView>(R.id.discount1).visibility = View.GONE
                        } else {
                            outer.requireView().findViewById<TextView>(R.id.discount1).text = premiumStores[0].discount + ""
                        }
                        // Image errors are caught here, so a bad image address costs a toast and
                        // not the rest of the card.
                        try {
                            Picasso.with(outer.context).load(premiumStores[0].res_display_img).placeholder(R.drawable.recipeimage).into(outer.img1a)
                        } catch (e: Exception) {
                            Toast.makeText(outer.context, e.message, Toast.LENGTH_SHORT).show()
                        }
                        // A closed restaurant gets a partly opaque grey overlay and no tap action.
                        // An open one gets the same grey with zero alpha, which clears an overlay
                        // left by an earlier response.
                        if (premiumStores[0].open_Close_Status.equals("close", ignoreCase = true)) {
                            outer.requireView().findViewById<LinearLayout>(R.id.fade1).setBackgroundColor(Color.parseColor("#B4DBDBDB"))
                            // Removing the listener keeps a card that was open in an earlier
                            // response from still opening a restaurant now that it is closed.
                            outer.card1.setOnClickListener(null)
                        } else {
                            // The listener reads premiumStores[0] when tapped, so it opens
                            // whatever is first in this response's premium list.
                            outer.card1.setOnClickListener(HomeOpenSummaryItem0Listener(this, premiumStores))
                            outer.requireView().findViewById<LinearLayout>(R.id.fade1).setBackgroundColor(Color.parseColor("#00DBDBDB"))
                        }
                    }

                    // Same steps as the first card, for premiumStores[1] and the second card's
                    // views.
                    if (premiumStores.size > 1) {
                        outer.resname2.text = premiumStores[1].restaurant_Name.split(' ').joinToString(" ") { it.lowercase().replaceFirstChar(Char::uppercase) }
                        outer.rescategory2.text = premiumStores[1].category_name.split(' ').joinToString(" ") { it.lowercase().replaceFirstChar(Char::uppercase) }
                        outer.requireView().findViewById<TextView>(R.id.txtdeltime2).text = premiumStores[1].delivery_Time
                        outer.rat2.rating = premiumStores[1].rating.toFloat()
                        outer.requireView().findViewById<TextView>(R.id.discount2).visibility = View.VISIBLE
                        if (premiumStores[1].discount == "" || premiumStores[1].discount == "0") {
                            outer.requireView().findViewById<TextView>(R.id.discount2).visibility = View.GONE
                        } else {
                            outer.requireView().findViewById<TextView>(R.id.discount2).text = premiumStores[1].discount + ""
                        }
                        try {
                            Picasso.with(outer.context).load(premiumStores[1].res_display_img).placeholder(R.drawable.recipeimage).into(outer.img2a)
                        } catch (e: Exception) {
                            Toast.makeText(outer.context, e.message, Toast.LENGTH_SHORT).show()
                        }
                        if (premiumStores[1].open_Close_Status.equals("close", ignoreCase = true)) {
                            outer.requireView().findViewById<LinearLayout>(R.id.fade2).setBackgroundColor(Color.parseColor("#B4DBDBDB"))
                            outer.card2.setOnClickListener(null)
                        } else {
                            outer.card2.setOnClickListener(HomeOpenSummaryItem1Listener(this, premiumStores))
                            outer.requireView().findViewById<LinearLayout>(R.id.fade2).setBackgroundColor(Color.parseColor("#00DBDBDB"))
                        }
                    }

                    if (premiumStores.size > 2) {
                        outer.resname3.text = premiumStores[2].restaurant_Name.split(' ').joinToString(" ") { it.lowercase().replaceFirstChar(Char::uppercase) }
                        outer.rescategory3.text = premiumStores[2].category_name.split(' ').joinToString(" ") { it.lowercase().replaceFirstChar(Char::uppercase) }
                        outer.requireView().findViewById<TextView>(R.id.txtdeltime3).text = premiumStores[2].delivery_Time
                        outer.rat3.rating = premiumStores[2].rating.toFloat()
                        // Discount views are matched to cards by these ids. The third card uses
                        // discount4, the fourth discount6, and so on.
                        outer.requireView().findViewById<TextView>(R.id.discount4).visibility = View.VISIBLE
                        if (premiumStores[2].discount == "" || premiumStores[2].discount == "0") {
                            outer.requireView().findViewById<TextView>(R.id.discount4).visibility = View.GONE
                        } else {
                            outer.requireView().findViewById<TextView>(R.id.discount4).text = premiumStores[2].discount + ""
                        }
                        try {
                            Picasso.with(outer.context).load(premiumStores[2].res_display_img).placeholder(R.drawable.recipeimage).into(outer.img3a)
                        } catch (e: Exception) {
                            Toast.makeText(outer.context, e.message, Toast.LENGTH_SHORT).show()
                        }
                    }

                    if (premiumStores.size > 3) {
                        outer.resname4.text = premiumStores[3].restaurant_Name.split(' ').joinToString(" ") { it.lowercase().replaceFirstChar(Char::uppercase) }
                        outer.rescategory4.text = premiumStores[3].category_name.split(' ').joinToString(" ") { it.lowercase().replaceFirstChar(Char::uppercase) }
                        outer.requireView().findViewById<TextView>(R.id.txtdeltime4).text = premiumStores[3].delivery_Time
                        outer.rat4.rating = premiumStores[3].rating.toFloat()
                        outer.requireView().findViewById<TextView>(R.id.discount6).visibility = View.VISIBLE
                        if (premiumStores[3].discount == "" || premiumStores[3].discount == "0") {
                            outer.requireView().findViewById<TextView>(R.id.discount6).visibility = View.GONE
                        } else {
                            outer.requireView().findViewById<TextView>(R.id.discount6).text = premiumStores[3].discount + ""
                        }
                        try {
                            Picasso.with(outer.context).load(premiumStores[3].res_display_img).placeholder(R.drawable.recipeimage).into(outer.img4a)
                        } catch (e: Exception) {
                            Toast.makeText(outer.context, e.message, Toast.LENGTH_SHORT).show()
                        }
                    }

                    if (premiumStores.size > 4) {
                        outer.resname5.text = premiumStores[4].restaurant_Name.split(' ').joinToString(" ") { it.lowercase().replaceFirstChar(Char::uppercase) }
                        outer.rescategory5.text = premiumStores[4].category_name.split(' ').joinToString(" ") { it.lowercase().replaceFirstChar(Char::uppercase) }
                        outer.requireView().findViewById<TextView>(R.id.txtdeltime5).text = premiumStores[4].delivery_Time
                        outer.rat5.rating = premiumStores[4].rating.toFloat()
                        outer.requireView().findViewById<TextView>(R.id.discount8).visibility = View.VISIBLE
                        if (premiumStores[4].discount == "" || premiumStores[4].discount == "0") {
                            outer.requireView().findViewById<TextView>(R.id.discount8).visibility = View.GONE
                        } else {
                            outer.requireView().findViewById<TextView>(R.id.discount8).text = premiumStores[4].discount + ""
                        }
                        try {
                            Picasso.with(outer.context).load(premiumStores[4].res_display_img).placeholder(R.drawable.recipeimage).into(outer.img5a)
                        } catch (e: Exception) {
                            Toast.makeText(outer.context, e.message, Toast.LENGTH_SHORT).show()
                        }
                    }

                    if (premiumStores.size > 5) {
                        outer.resname6.text = premiumStores[5].restaurant_Name.split(' ').joinToString(" ") { it.lowercase().replaceFirstChar(Char::uppercase) }
                        outer.rescategory6.text = premiumStores[5].category_name.split(' ').joinToString(" ") { it.lowercase().replaceFirstChar(Char::uppercase) }
                        outer.requireView().findViewById<TextView>(R.id.txtdeltime6).text = premiumStores[5].delivery_Time
                        outer.rat6.rating = premiumStores[5].rating.toFloat()
                        outer.requireView().findViewById<TextView>(R.id.discount10).visibility = View.VISIBLE
                        if (premiumStores[5].discount == "" || premiumStores[5].discount == "0") {
                            outer.requireView().findViewById<TextView>(R.id.discount10).visibility = View.GONE
                        } else {
                            outer.requireView().findViewById<TextView>(R.id.discount10).text = premiumStores[5].discount + ""
                        }
                        try {
                            Picasso.with(outer.context).load(premiumStores[5].res_display_img).placeholder(R.drawable.recipeimage).into(outer.img6a)
                        } catch (e: Exception) {
                            Toast.makeText(outer.context, e.message, Toast.LENGTH_SHORT).show()
                        }
                    }

                    if (premiumStores.size > 6) {
                        outer.resname7.text = premiumStores[6].restaurant_Name.split(' ').joinToString(" ") { it.lowercase().replaceFirstChar(Char::uppercase) }
                        outer.rescategory7.text = premiumStores[6].category_name.split(' ').joinToString(" ") { it.lowercase().replaceFirstChar(Char::uppercase) }
                        // Only the seventh card fills an address line, resoffer7, from the
                        // restaurant's address.
                        outer.resoffer7.text = premiumStores[6].address
                        outer.rat7.rating = premiumStores[6].rating.toFloat()
                        outer.requireView().findViewById<TextView>(R.id.txtdeltime7).text = premiumStores[6].delivery_Time
                        outer.requireView().findViewById<TextView>(R.id.discount12).visibility = View.VISIBLE
                        if (premiumStores[6].discount == "" || premiumStores[6].discount == "0") {
                            outer.requireView().findViewById<TextView>(R.id.discount12).visibility = View.GONE
                        } else {
                            outer.requireView().findViewById<TextView>(R.id.discount12).text = premiumStores[6].discount + ""
                        }
                        try {
                            Picasso.with(outer.context).load(premiumStores[6].res_display_img).placeholder(R.drawable.recipeimage).into(outer.img7a)
                        } catch (e: Exception) {
                            Toast.makeText(outer.context, e.message, Toast.LENGTH_SHORT).show()
                        }
                    }

                    // Open or closed wiring for cards 3 to 7 follows the same rule as cards 1 and
                    // 2. It runs only after all seven cards' text and images are set, so an
                    // exception earlier leaves these cards without new listeners.
                    if (premiumStores.size > 2) {
                        if (premiumStores[2].open_Close_Status.equals("close", ignoreCase = true)) {
                            outer.requireView().findViewById<LinearLayout>(R.id.fade3).setBackgroundColor(Color.parseColor("#B4DBDBDB"))
                            outer.card3.setOnClickListener(null)
                        } else {
                            outer.card3.setOnClickListener(HomeOpenSummaryItem2Listener(this, premiumStores))
                            outer.requireView().findViewById<LinearLayout>(R.id.fade3).setBackgroundColor(Color.parseColor("#00DBDBDB"))
                        }
                    }

                    if (premiumStores.size > 3) {
                        if (premiumStores[3].open_Close_Status.equals("close", ignoreCase = true)) {
                            outer.requireView().findViewById<LinearLayout>(R.id.fade4).setBackgroundColor(Color.parseColor("#B4DBDBDB"))
                            outer.card4.setOnClickListener(null)
                        } else {
                            outer.card4.setOnClickListener(HomeOpenSummaryItem3Listener(this, premiumStores))
                            outer.requireView().findViewById<LinearLayout>(R.id.fade4).setBackgroundColor(Color.parseColor("#00DBDBDB"))
                        }
                    }

                    if (premiumStores.size > 4) {
                        if (premiumStores[4].open_Close_Status.equals("close", ignoreCase = true)) {
                            outer.requireView().findViewById<LinearLayout>(R.id.fade5).setBackgroundColor(Color.parseColor("#B4DBDBDB"))
                            outer.card5.setOnClickListener(null)
                        } else {
                            outer.card5.setOnClickListener(HomeOpenSummaryItem4Listener(this, premiumStores))
                            outer.requireView().findViewById<LinearLayout>(R.id.fade5).setBackgroundColor(Color.parseColor("#00DBDBDB"))
                        }
                    }

                    if (premiumStores.size > 5) {
                        if (premiumStores[5].open_Close_Status.equals("close", ignoreCase = true)) {
                            outer.requireView().findViewById<LinearLayout>(R.id.fade6).setBackgroundColor(Color.parseColor("#B4DBDBDB"))
                            outer.card6.setOnClickListener(null)
                        } else {
                            outer.card6.setOnClickListener(HomeOpenSummaryItem5Listener(this, premiumStores))
                            outer.requireView().findViewById<LinearLayout>(R.id.fade6).setBackgroundColor(Color.parseColor("#00DBDBDB"))
                        }
                    }

                    if (premiumStores.size > 6) {
                        if (premiumStores[6].open_Close_Status.equals("close", ignoreCase = true)) {
                            outer.requireView().findViewById<LinearLayout>(R.id.fade7).setBackgroundColor(Color.parseColor("#B4DBDBDB"))
                            outer.card7.setOnClickListener(null)
                        } else {
                            outer.card7.setOnClickListener(HomeOpenSummaryItem6Listener(this, premiumStores))
                            outer.requireView().findViewById<LinearLayout>(R.id.fade7).setBackgroundColor(Color.parseColor("#00DBDBDB"))
                        }
                    }

                    // Restaurants from index 17 on go to the vertical list. With 17 or fewer, it
                    // gets an empty adapter.
                    outer.listres.adapter = AdpRestaurantdetail(outer.activity!!, generalStores)
                }
            }
        } catch (e: Exception) {
            // The dialog was already dismissed at the top, so only the message is shown, and the
            // screen stays as far as it got.
            Toast.makeText(outer.context, e.message, Toast.LENGTH_SHORT).show()
        }
    }
}
