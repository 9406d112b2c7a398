/*
 * Carries one banner record parsed from JSON, combining the banner's image, name and id with
 * restaurant details such as rating, delivery time and location.
 */
package com.lorlenor.quenchhungerapp.model

import com.google.gson.annotations.SerializedName

/**
 * Unannotated address, coordinates and display image map to JSON keys spelled exactly like their
 * property names.
 */
data class Mainbanner(
    @SerializedName("Banner_Image")
    val banner_Image: String,
    @SerializedName("Banner_Name")
    val banner_Name: String,
    @SerializedName("Banner_id")
    val banner_id: String,
    @SerializedName("Delivery_Charger")
    val delivery_Charger: String,
    @SerializedName("Delivery_Time")
    val delivery_Time: String,
    @SerializedName("Open_Close_Status")
    val open_Close_Status: String,
    @SerializedName("Rating")
    val rating: String,
    @SerializedName("Restaurant_Name")
    val restaurant_Name: String,
    @SerializedName("Restautrant_Id")
    val restautrant_Id: String,
    val address: String,
    val latitude: String,
    val longitude: String,
    val res_display_img: String
)
