/*
 * Opens a payment page in a WebView, building its query string from the amt, custid and oid extras
 * of the launching intent. Each page title the WebView reports is copied into the window title.
 */
package com.lorlenor.quenchhungerapp.fragments

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.webkit.WebChromeClient
import android.webkit.WebView

import com.lorlenor.quenchhungerapp.R

class paymentwebview : Activity() {
    private lateinit var web:WebView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_paymentwebview)

        web=findViewById(R.id.web)
        web.settings.javaScriptEnabled=true
        web.settings.setSupportMultipleWindows(true)
        web.settings.allowFileAccess=false
        // Each extra goes through Uri.encode, so characters such as & or = inside a value cannot
        // split the query string.
        web.loadUrl("https://shop.example/Payment/getParam.aspx?gtpay_tranx_amt="+Uri.encode(intent.getStringExtra("amt"))+"&gtpay_tranx_curr=566&gtpay_cust_id="+Uri.encode(intent.getStringExtra("custid"))+"&gtpay_order_id="+Uri.encode(intent.getStringExtra("oid")))
        // onReceivedTitle fires as pages load, so the window title follows whichever page is
        // current.
        web.webChromeClient=object :WebChromeClient(){
            override fun onReceivedTitle(view: WebView, title: String) {
                getWindow().setTitle(title)
            }
        }

    }
}
