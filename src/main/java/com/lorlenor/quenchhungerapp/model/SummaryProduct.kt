package com.lorlenor.quenchhungerapp.model

import com.google.gson.annotations.SerializedName

/**
 * Keys with spaces need SerializedName; other property names must match their JSON keys exactly.
 */
data class SummaryProduct(

    val Category: String,
    val Discount: String,
    val Image1: String,
    val Price: String,
    @SerializedName("Product Detail")
    val Product_Detail: String,
    @SerializedName("Product Name")
    val Product_Name: String,
    val Restaurant_Name: String,
    val prod_id: String,
    val res_id: String
)
