package com.lorlenor.quenchhungerapp.model

/**
 * Holds only customer contact details; all four fields are non-null Strings.
 */
data class GetDeliveryBoyUpdateLoc(
    val Cust_Mobile: String,
    val Cust_email: String,
    val cust_address: String,
    val cust_name: String
)
