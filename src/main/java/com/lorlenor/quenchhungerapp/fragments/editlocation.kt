/*
 * Opens the searchlocation activity when txtedit is tapped, and on return swaps this fragment for
 * Home2. The click handler counts taps in i, and onResume acts on that count and then resets it.
 */
package com.lorlenor.quenchhungerapp.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.lorlenor.quenchhungerapp.Activity.searchlocation
import com.lorlenor.quenchhungerapp.R

class editlocation : Fragment() {
    lateinit var v: View
    /**
     * Only the value 1 triggers the swap, so two taps before resuming leave i at 2 and no swap
     * happens.
     */
    var i =0
    lateinit var txtedit: TextView

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        v = inflater.inflate(R.layout.activity_editlocation, container, false)
             txtedit = v.findViewById(R.id.txtedit)
             txtedit.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {

                      ++i

                      startActivity(Intent(context,searchlocation::class.java))
                    }
                })

        return v
    }



    override fun onResume() {
        super.onResume()
        if (i == 1){
            // commitAllowingStateLoss lets the replacement of llmain go through even if state was
            // already saved.
            fragmentManager!!.beginTransaction().replace(R.id.llmain,Home2()).commitAllowingStateLoss()
            i = 0
        }
    }



}
