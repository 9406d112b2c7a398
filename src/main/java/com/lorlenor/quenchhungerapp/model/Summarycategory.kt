package com.lorlenor.quenchhungerapp.model

import com.google.gson.annotations.SerializedName

data class Summarycategory(
    @SerializedName("Category Id")
    val CategoryId: String,
    @SerializedName("Category Name")
    val CategoryName: String,
    @SerializedName("Image1")
    val Image1: String
)
