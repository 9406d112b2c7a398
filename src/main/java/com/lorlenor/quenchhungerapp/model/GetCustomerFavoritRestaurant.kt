/*
 * Holds one restaurant record that Gson decodes from JSON. Every value arrives as a String,
 * including numbers such as distance, rating, discount and coordinates, so any numeric use must
 * parse it first.
 */
package com.lorlenor.quenchhungerapp.model

import com.google.gson.annotations.SerializedName

/**
 * Annotated properties read capitalised JSON keys, while the unannotated ones from address onward
 * must match their JSON keys exactly by property name.
 */
data class GetCustomerFavoritRestaurant(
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
    @SerializedName("Offer_per")
    val offer_per: String,
    @SerializedName("Open_Close_Status")
    val open_Close_Status: String,
    @SerializedName("Rating")
    val rating: String,
    @SerializedName("Restaurant_Count")
    val restaurant_Count: String,
    @SerializedName("Restaurant_Name")
    val restaurant_Name: String,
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
