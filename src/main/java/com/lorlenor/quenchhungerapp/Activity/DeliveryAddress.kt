/*
 * Shows the delivery address screen by inflating its layout, with no further behaviour added here.
 */
package com.lorlenor.quenchhungerapp.Activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.lorlenor.quenchhungerapp.R

class DeliveryAddress:AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_delivery_address)
    }
}
