package com.lorlenor.quenchhungerapp.model

/**
 * Every field, including coordinates, rating, distance and counts, is a non-null String, so
 * callers parse numbers themselves and cannot mark a value absent with null.
 */
data class GetCustomerFavoritRestaurant(
    val Delivery_Charger: String,
    val Delivery_Time: String,
    val Discount: String,
    val Distance: String,
    val DistanceKm: String,
    val Offer_per: String,
    val Open_Close_Status: String,
    val Rating: String,
    val Restaurant_Count: String,
    val Restaurant_Name: String,
    val address: String,
    val category_Name: String,
    val latitude: String,
    val longitude: String,
    val offer_name: String,
    val res_display_img: String,
    val res_id: String,
    val rest_CLOSE_time: String,
    val rest_open_time: String
    )
