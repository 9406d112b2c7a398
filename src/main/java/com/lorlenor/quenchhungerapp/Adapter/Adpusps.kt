/*
 * Shows the activity_adpusps layout as a plain activity screen; onCreate only inflates it and adds
 * no further logic.
 */
package com.lorlenor.quenchhungerapp.Adapter

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.lorlenor.quenchhungerapp.R

class Adpusps : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_adpusps)
    }
}
