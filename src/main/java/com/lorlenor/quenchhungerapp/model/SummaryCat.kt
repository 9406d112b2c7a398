package com.lorlenor.quenchhungerapp.model

/**
 * Every value, including latitude and rating, is held as a String, so callers must parse it before
 * doing any arithmetic.
 */
data class SummaryCat(
    val Category_Name: String,
    val Delivery_Charger: String,
    val Delivery_Time: String,
    val Discount: String,
    val Distance: String,
    val DistanceKm: String,
    val Offer_Name: String,
    val Offer_per: String,
    val Open_Close_Status: String,
    val latitude: String,
    val longitude: String,
    val product_name: String,
    val rating: String,
    val res_Address: String,
    val res_image: String,
    val rest_CLOSE_time: String,
    val rest_open_time: String,
    val restaurant_Name: String,
    val restaurant_id: String
)
