/*
 * Holds one category record that Gson reads from JSON.
 */
package com.lorlenor.quenchhungerapp.model

import com.google.gson.annotations.SerializedName

/**
 * SerializedName maps the JSON keys that contain spaces onto these properties.
 */
data class Summarycategory(
    @SerializedName("Category Id")
    val categoryId: String,
    @SerializedName("Category Name")
    val categoryName: String,
    @SerializedName("Image1")
    val image1: String
)
