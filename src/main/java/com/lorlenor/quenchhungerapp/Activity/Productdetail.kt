/*
 * Displays the activity_productdetail layout when created and adds no data loading, listeners or
 * state of its own.
 */
package com.lorlenor.quenchhungerapp.Activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.lorlenor.quenchhungerapp.R

class Productdetail : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_productdetail)
    }
}
