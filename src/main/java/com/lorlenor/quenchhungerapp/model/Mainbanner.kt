package com.lorlenor.quenchhungerapp.model

/**
 * Coordinates, rating and charges are held as Strings, so parse them before any numeric work.
 */
data class Mainbanner(
    val Banner_Image: String,
    val Banner_Name: String,
    val Banner_id: String,
    val Delivery_Charger: String,
    val Delivery_Time: String,
    val Open_Close_Status: String,
    val Rating: String,
    val Restaurant_Name: String,
    val Restautrant_Id: String,
    val address: String,
    val latitude: String,
    val longitude: String,
    val res_display_img: String
)
