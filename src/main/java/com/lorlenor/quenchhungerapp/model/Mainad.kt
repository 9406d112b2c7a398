/*
 * Gson maps the Adds_Image, Adds_id and Brand_Name keys, while URL matches its property name.
 */
package com.lorlenor.quenchhungerapp.model

import com.google.gson.annotations.SerializedName

data class Mainad(@SerializedName("Adds_Image") val adds_Image:String,@SerializedName("Adds_id") val adds_id:String,@SerializedName("Brand_Name") val brand_Name:String,val URL:String)
