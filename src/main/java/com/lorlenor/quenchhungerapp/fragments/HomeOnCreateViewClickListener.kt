package com.lorlenor.quenchhungerapp.fragments

import android.view.View

/**
 * This listener holds no state, so one shared instance can serve every view.
 */
internal object HomeOnCreateViewClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        // Clicks are consumed without any action.
    }
}
