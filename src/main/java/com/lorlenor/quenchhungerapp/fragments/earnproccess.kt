/*
 * Displays the static earn-process layout with no behaviour of its own, keeping the inflated view
 * in v.
 */
package com.lorlenor.quenchhungerapp.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.lorlenor.quenchhungerapp.R

class earnproccess : Fragment() {

    lateinit var v: View

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        v = inflater.inflate(R.layout.activity_earnproccess, container, false)
        return v
    }


}
