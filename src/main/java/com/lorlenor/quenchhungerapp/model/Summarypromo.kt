package com.lorlenor.quenchhungerapp.model

/**
 * Without annotations, Gson matches keys to property names, so renaming breaks parsing.
 */
data class Summarypromo(
    val Image1: String,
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
