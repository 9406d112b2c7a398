package com.lorlenor.quenchhungerapp.model

/**
 * Latitude and Longitude are Strings, so they must be parsed before any numeric use.
 */
data class Summary(
    val Adress: String,
    val Contact_No: String,
    val Customer_Id: String,
    val Customer_Name: String,
    val Email: String,
    val Latitude: String,
    val Longitude: String,
    val Response_Code: String,
    val Status: String,
    val token_id: String
)
