/*
 * Gson fills a customer record, with contact details, coordinates, status and response code, from
 * capitalized JSON keys.
 */
package com.lorlenor.quenchhungerapp.model

import com.google.gson.annotations.SerializedName

/**
 * Coordinates arrive as strings; token_id alone lacks SerializedName, so Gson matches its JSON key
 * exactly as spelled.
 */
data class Summary(
    @SerializedName("Adress")
    val adress: String,
    @SerializedName("Contact_No")
    val contact_No: String,
    @SerializedName("Customer_Id")
    val customer_Id: String,
    @SerializedName("Customer_Name")
    val customer_Name: String,
    @SerializedName("Email")
    val email: String,
    @SerializedName("Latitude")
    val latitude: String,
    @SerializedName("Longitude")
    val longitude: String,
    @SerializedName("Response_Code")
    val response_Code: String,
    @SerializedName("Status")
    val status: String,
    val token_id: String
)
