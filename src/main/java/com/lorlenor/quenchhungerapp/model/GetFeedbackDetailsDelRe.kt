package com.lorlenor.quenchhungerapp.model

/**
 * Both image fields are plain strings that nothing here loads or validates.
 */
data class GetFeedbackDetailsDelRe(
    val Delivery_Boy_Id: String,
    val Delivery_boy_Name: String,
    val Delivery_boy_image: String,
    val Res_image: String,
    val Restaurant_name: String,
    val order_id: String,
    val res_id: String
)
