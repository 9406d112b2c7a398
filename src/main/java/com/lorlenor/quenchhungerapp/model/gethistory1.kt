package com.lorlenor.quenchhungerapp.model

data class gethistory1(
    val Get_Delivery_Receipt_WithOtp: List<GetDeliveryReceiptWithOtp>,
    val status: String
)
