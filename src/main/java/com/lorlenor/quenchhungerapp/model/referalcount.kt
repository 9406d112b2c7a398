package com.lorlenor.quenchhungerapp.model

/**
 * Response code and status are separate strings, and neither is parsed as a number here.
 */
data class referalcount(
    val Get_Order_Referal_Code: List<GetOrderReferalCode>,
    val responce_code: String,
    val status: String
)
