package com.lorlenor.quenchhungerapp.model

/**
 * Every field, including coordinates, rating and times, is a non-null String, so numeric use needs
 * parsing first.
 */
data class Mainrestaurant(
    val Delivery_Charger: String,
    val Delivery_Time: String,
    val Discount: String,
    val Distance: String,
    val DistanceKm: String,
    val Offer_Name: String,
    val Offer_per: String,
    val Open_Close_Status: String,
    val Restaurant_Name: String,
    val address: String,
    val category_name: String,
    val latitude: String,
    val longitude: String,
    val rating: String,
    val res_display_img: String,
    val res_id: String,
    val rest_CLOSE_time: String,
    val rest_open_time: String
)
