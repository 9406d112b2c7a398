/*
 * Click handler that opens the URL of the home's main ad at index ib with an ACTION_VIEW intent.
 * Any exception, such as an index out of range or no app for the link, is caught, and the click
 * then does nothing.
 */
package com.lorlenor.quenchhungerapp.fragments

import android.content.Intent
import android.net.Uri
import android.view.View

internal class OpenAdListener(private val callback: Home2RestaurantCallback) : View.OnClickListener {
    override fun onClick(v: View) {
        try {
            val i = Intent(Intent.ACTION_VIEW)
            i.data = Uri.parse(callback.home.restaurentresponse.mainads[callback.home.ib].URL)
            callback.home.startActivity(i)
        } catch (ee: Exception) {
        }
    }
}
