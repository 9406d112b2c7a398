/*
 * Holds one restaurant record that Gson builds from JSON. Delivery, offer, timing, rating and
 * location values are all kept as strings, so callers must parse them themselves.
 */
package com.lorlenor.quenchhungerapp.model

import com.google.gson.annotations.SerializedName

data class Mainrestaurant(
    @SerializedName("Delivery_Charger")
    val delivery_Charger: String,
    @SerializedName("Delivery_Time")
    val delivery_Time: String,
    @SerializedName("Discount")
    val discount: String,
    @SerializedName("Distance")
    val distance: String,
    @SerializedName("DistanceKm")
    val distanceKm: String,
    @SerializedName("Offer_Name")
    val offer_Name: String,
    @SerializedName("Offer_per")
    val offer_per: String,
    @SerializedName("Open_Close_Status")
    val open_Close_Status: String,
    @SerializedName("Restaurant_Name")
    val restaurant_Name: String,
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
