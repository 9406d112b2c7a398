package com.lorlenor.quenchhungerapp.model

/**
 * Coordinates arrive as strings, and the mixed key casing must match the JSON exactly.
 */
data class UserData(
    val Contact_No: String,
    val Cust_Id: String,
    val Cust_email: String,
    val Latitude: String,
    val cust_address: String,
    val cust_name: String,
    val longitude: String
)
