package com.lorlenor.quenchhungerapp.model

/**
 * Adds_id and URL stay raw Strings; nothing here parses or validates them.
 */
data class Mainad(val Adds_Image:String,val Adds_id:String,val Brand_Name:String,val URL:String)
