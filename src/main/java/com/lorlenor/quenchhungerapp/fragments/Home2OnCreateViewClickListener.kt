/*
 * Singleton click listener whose onClick receives the click and does nothing with it.
 */
package com.lorlenor.quenchhungerapp.fragments

import android.view.View

internal object Home2OnCreateViewClickListener : View.OnClickListener {
    override fun onClick(view: View?) {
    }
}
