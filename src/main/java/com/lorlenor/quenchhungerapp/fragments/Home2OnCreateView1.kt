package com.lorlenor.quenchhungerapp.fragments

import android.view.View

/**
 * Clicks are ignored, though setting it still makes the view clickable.
 */
internal object Home2OnCreateView1 : View.OnClickListener {
    override fun onClick(view: View?) {
    }
}
