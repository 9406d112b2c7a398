/*
 * Displays the activity_refral layout, with no further behaviour or state.
 */
package com.lorlenor.quenchhungerapp.Activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.lorlenor.quenchhungerapp.R

class refral : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_refral)
    }
}
