/*
 * Click handler that opens the current main ad's URL, picked by index outer.home.ib, through an
 * ACTION_VIEW intent.
 */
package com.lorlenor.quenchhungerapp.fragments

import android.content.Intent
import android.net.Uri
import android.view.View

internal class HomeOpenAdListener(private val outer: HomeRestaurantCallback) : View.OnClickListener {

    override fun onClick(v: View) {
        // Any exception here, such as a bad index or no matching activity, is caught and dropped.
        try {

            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(outer.home.restaurentresponse.mainads[outer.home.ib].URL)
            outer.home.startActivity(intent)


        } catch (e: Exception) {
        }

    }
}
