package com.lorlenor.quenchhungerapp.model

/**
 * Tot_Bill_Amt is text, so parse it before doing any arithmetic.
 */
data class GetOrderDetailsView1(
    val Tot_Bill_Amt: String,
    val cust_id: String,
    val order_id: String,
    val response_code: String,
    val PaymentMode: String
)
