/*
 * Activity whose only setup is inflating activity_offermain as its content view; it adds no
 * behaviour.
 */
package com.lorlenor.quenchhungerapp.fragments

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.lorlenor.quenchhungerapp.R

class Offermain : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_offermain)
    }
}
