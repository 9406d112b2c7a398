/*
 * Holds a customer's contact details and location as parsed by Gson.
 */
package com.lorlenor.quenchhungerapp.model

import com.google.gson.annotations.SerializedName

/**
 * Latitude maps from a capitalised key but longitude does not, so each must match its own JSON
 * key; both coordinates are strings.
 */
data class UserData(
    @SerializedName("Contact_No")
    val contact_No: String,
    @SerializedName("Cust_Id")
    val cust_Id: String,
    @SerializedName("Cust_email")
    val cust_email: String,
    @SerializedName("Latitude")
    val latitude: String,
    val cust_address: String,
    val cust_name: String,
    val longitude: String
)
