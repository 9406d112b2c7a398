/*
 * Displays the activity_resgisterdone layout when created and adds no data loading, listeners or
 * state of its own.
 */
package com.lorlenor.quenchhungerapp.Activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.lorlenor.quenchhungerapp.R

class Resgisterdone : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_resgisterdone)
    }
}
