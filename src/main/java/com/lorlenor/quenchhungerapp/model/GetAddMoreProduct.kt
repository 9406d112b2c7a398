package com.lorlenor.quenchhungerapp.model

/**
 * Price and Discount are Strings, so parse them before any arithmetic on them.
 */
data class GetAddMoreProduct(
    val Category: String,
    val Discount: String,
    val Image1: String,
    val Price: String,
    val Product_Detail: String,
    val Product_Name: String,
    val Restaurant_Name: String,
    val prod_id: String,
    val res_id: String
)
