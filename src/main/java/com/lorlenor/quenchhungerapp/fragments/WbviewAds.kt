/*
 * Shows a full-screen WebView that has JavaScript, multiple windows and file access enabled. It
 * loads the fixed address stored in wburl. The "Adurl" argument is read only to build the toast
 * text. An empty WebChromeClient is installed after loading starts.
 */
package com.lorlenor.quenchhungerapp.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.Toast

import androidx.fragment.app.Fragment

import com.lorlenor.quenchhungerapp.R

class WbviewAds : Fragment() {
    lateinit var web: WebView
    lateinit var  wburl: String
    lateinit var v : View

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        v = inflater.inflate(R.layout.activity_wbview_ads, container, false)
        web= v.findViewById(R.id.wbadd)
        // The fragment must carry arguments, or the non-null assertion throws before the WebView
        // is configured.
        Toast.makeText(context,"http://google.com  "+arguments!!.getString("Adurl"),Toast.LENGTH_LONG).show()

        wburl = "https://www.google.com/"


        // These settings are applied before loadUrl so they take effect for the first page.
        web.settings.javaScriptEnabled = true
        web.settings.setSupportMultipleWindows(true)
        web.settings.allowFileAccess = true
        web.settings.javaScriptCanOpenWindowsAutomatically = true
        web.loadUrl(wburl)

        // The override has an empty body, so page titles are received and ignored.
        web.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView, title: String) {
            }
        }
        return v
    }
}
