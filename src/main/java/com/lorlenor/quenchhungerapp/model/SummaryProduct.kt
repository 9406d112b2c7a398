/*
 * Holds one product entry parsed by Gson from JSON, with every value kept as a String, so price
 * and discount need parsing before any arithmetic.
 */
package com.lorlenor.quenchhungerapp.model

import com.google.gson.annotations.SerializedName

/**
 * Keys such as "Product Detail" contain spaces, so they need the annotations, while prod_id and
 * res_id are read under their own names.
 */
data class SummaryProduct(

    @SerializedName("Category")
    val category: String,
    @SerializedName("Discount")
    val discount: String,
    @SerializedName("Image1")
    val image1: String,
    @SerializedName("Price")
    val price: String,
    @SerializedName("Product Detail")
    val product_Detail: String,
    @SerializedName("Product Name")
    val product_Name: String,
    @SerializedName("Restaurant_Name")
    val restaurant_Name: String,
    val prod_id: String,
    val res_id: String
)
