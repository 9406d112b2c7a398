/*
 * Fragment whose only work is inflating activity_past_order_fragment and returning it as its view.
 */
package com.lorlenor.quenchhungerapp.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.lorlenor.quenchhungerapp.R

class PastOrderFragment : Fragment() {
    lateinit var imgres: ImageView
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        var rootView = inflater.inflate(R.layout.activity_past_order_fragment, container, false)
        return rootView
    }
}
