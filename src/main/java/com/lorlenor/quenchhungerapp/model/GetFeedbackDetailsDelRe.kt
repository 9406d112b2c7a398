/*
 * Holds feedback details for one order, naming the delivery person and restaurant with their
 * images; capitalised JSON keys map through @SerializedName, while order_id and res_id match
 * directly.
 */
package com.lorlenor.quenchhungerapp.model

import com.google.gson.annotations.SerializedName

data class GetFeedbackDetailsDelRe(
    @SerializedName("Delivery_Boy_Id")
    val delivery_Boy_Id: String,
    @SerializedName("Delivery_boy_Name")
    val delivery_boy_Name: String,
    @SerializedName("Delivery_boy_image")
    val delivery_boy_image: String,
    @SerializedName("Res_image")
    val res_image: String,
    @SerializedName("Restaurant_name")
    val restaurant_name: String,
    val order_id: String,
    val res_id: String
)
