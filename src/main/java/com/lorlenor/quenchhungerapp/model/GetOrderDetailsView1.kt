/*
 * Holds an order's bill total, customer and order ids, response code and payment mode; two fields
 * take renamed Gson keys.
 */
package com.lorlenor.quenchhungerapp.model

import com.google.gson.annotations.SerializedName

data class GetOrderDetailsView1(
    @SerializedName("Tot_Bill_Amt")
    val tot_Bill_Amt: String,
    val cust_id: String,
    val order_id: String,
    val response_code: String,
    @SerializedName("PaymentMode")
    val paymentMode: String
)
