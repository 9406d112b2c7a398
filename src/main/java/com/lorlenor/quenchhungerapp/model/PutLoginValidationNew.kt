/*
 * Holds customer contact and coordinate strings; Contact_No, Cust_email and Latitude use
 * capitalised JSON keys, other fields match their property names.
 */
package com.lorlenor.quenchhungerapp.model

import com.google.gson.annotations.SerializedName

data class PutLoginValidationNew(
    val cust_code: String,
    @SerializedName("Contact_No")
    val contact_No: String,
    @SerializedName("Cust_email")
    val cust_email: String,
    @SerializedName("Latitude")
    val latitude: String,
    val cust_address: String,
    val cust_name: String,
    val longitude: String
)
