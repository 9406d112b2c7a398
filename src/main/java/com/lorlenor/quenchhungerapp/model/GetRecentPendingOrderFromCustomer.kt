/*
 * Holds a pending order's fields as strings, including bill amount, OTP and status.
 */
package com.lorlenor.quenchhungerapp.model

import com.google.gson.annotations.SerializedName

data class GetRecentPendingOrderFromCustomer(
    @SerializedName("Address")
    val address: String,
    val bill_amt: String,
    val cust_name: String,
    val order_date: String,
    val order_id: String,
    val otp_no: String,
    val prod_name: String,
    val restaurant_name: String,
    val status: String
)
