/*
 * Inflates the upcoming-orders layout and returns it unchanged, with no data loading or view
 * binding.
 */
package com.lorlenor.quenchhungerapp.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.fragment.app.Fragment

import com.lorlenor.quenchhungerapp.R

class Upcomingorderfragment : Fragment() {
    lateinit var imgres: ImageView


    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?

    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        var view = inflater.inflate(R.layout.activity_upcomingorderfragment, container, false)
        return view

    }
}
