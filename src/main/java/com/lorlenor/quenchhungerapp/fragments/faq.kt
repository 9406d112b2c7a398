/*
 * Shows the FAQ page in a WebView, loading a fixed URL each time the view is created.
 */
package com.lorlenor.quenchhungerapp.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.fragment.app.Fragment
import com.lorlenor.quenchhungerapp.R

class faq : Fragment() {

    lateinit var webfaq:WebView
    lateinit var v: View

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        v = inflater.inflate(R.layout.activity_faq, container, false)

        webfaq = v.findViewById<WebView>(R.id.webfaq)
        // The page is fetched over the network on every onCreateView, so nothing is shown offline.
        webfaq.loadUrl("http://app-host.example/FAQ/FAQ.aspx")
        return v
    }


}
