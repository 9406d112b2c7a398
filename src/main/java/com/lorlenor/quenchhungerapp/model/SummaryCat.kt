/*
 * Holds one restaurant entry from a JSON response parsed by Gson. Annotated properties read the
 * capitalised keys named in their annotations, and the rest read keys that match their property
 * names.
 */
package com.lorlenor.quenchhungerapp.model

import com.google.gson.annotations.SerializedName

/**
 * Every value, including coordinates, distance and rating, is kept as a String, so callers must
 * parse numbers themselves and handle text that does not parse.
 */
data class SummaryCat(
    @SerializedName("Category_Name")
    val category_Name: String,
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
