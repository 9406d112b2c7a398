/*
 * Carries one delivery receipt read by Gson from JSON; every value, bill amount and date included,
 * is a string.
 */
package com.lorlenor.quenchhungerapp.model

import com.google.gson.annotations.SerializedName

data class GetDeliveryReceiptWithOtp(
    @SerializedName("Address")
    val address: String,
    val OTP_no: String,
    @SerializedName("PaymentMode")
    val paymentMode: String,
    @SerializedName("Restaurant_Name")
    val restaurant_Name: String,
    val bill_amt: String,
    val cust_name: String,
    val delivery_boy_id: String,
    val order_date: String,
    val order_id: String,
    val prod_name: String,
    val restaurant_id: String,
    val status: String
)
