/*
 * Gson reads the receipt list from the JSON key "Get_Delivery_Receipt_WithOtp", and reads status
 * by its own field name.
 */
package com.lorlenor.quenchhungerapp.model

import com.google.gson.annotations.SerializedName

data class gethistory1(
    @SerializedName("Get_Delivery_Receipt_WithOtp")
    val get_Delivery_Receipt_WithOtp: List<GetDeliveryReceiptWithOtp>,
    val status: String
)
