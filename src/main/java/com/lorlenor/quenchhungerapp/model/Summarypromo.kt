/*
 * Holds one promotional offer record deserialized by Gson.
 */
package com.lorlenor.quenchhungerapp.model

import com.google.gson.annotations.SerializedName

/**
 * Only image1 is renamed; under Gson's default field naming, the other snake_case properties must
 * match their JSON keys exactly.
 */
data class Summarypromo(
    @SerializedName("Image1")
    val image1: String,
    val offer_desc: String,
    val offer_id: String,
    val offer_name: String,
    val offer_per: String,
    val offer_type: String,
    val prod_id: String,
    val prod_name: String,
    val provideBy: String,
    val res_display_img: String,
    val restaurant_id: String,
    val restaurant_logo: String
)
