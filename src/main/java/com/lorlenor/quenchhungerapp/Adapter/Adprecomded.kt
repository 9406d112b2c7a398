/*
 * An activity that only sets activity_adprecomded as its content view and contains no further
 * logic.
 */
package com.lorlenor.quenchhungerapp.Adapter

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.lorlenor.quenchhungerapp.R

class Adprecomded : AppCompatActivity() {



    override fun onCreate(savedInstanceState: Bundle?) {
       super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_adprecomded)
    }
}
