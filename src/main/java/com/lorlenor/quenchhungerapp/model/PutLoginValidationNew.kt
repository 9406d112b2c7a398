package com.lorlenor.quenchhungerapp.model

/**
 * Coordinates are Strings, and data-class equality compares all seven fields.
 */
data class PutLoginValidationNew(
    val cust_code: String,
    val Contact_No: String,
    val Cust_email: String,
    val Latitude: String,
    val cust_address: String,
    val cust_name: String,
    val longitude: String
)
