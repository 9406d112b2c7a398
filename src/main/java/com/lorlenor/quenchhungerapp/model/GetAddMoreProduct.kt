/*
 * Gson maps capitalized JSON keys such as "Product_Name" onto these properties through
 * @SerializedName. The unannotated prod_id and res_id match keys of the same name.
 */
package com.lorlenor.quenchhungerapp.model

import com.google.gson.annotations.SerializedName

/**
 * Every field, including price and discount, is kept as a String.
 */
data class GetAddMoreProduct(
    @SerializedName("Category")
    val category: String,
    @SerializedName("Discount")
    val discount: String,
    @SerializedName("Image1")
    val image1: String,
    @SerializedName("Price")
    val price: String,
    @SerializedName("Product_Detail")
    val product_Detail: String,
    @SerializedName("Product_Name")
    val product_Name: String,
    @SerializedName("Restaurant_Name")
    val restaurant_Name: String,
    val prod_id: String,
    val res_id: String
)
