package com.lorlenor.quenchhungerapp.model

import com.google.gson.annotations.SerializedName

/**
 * Both fields are non-null Strings, and equality compares the code and the token together.
 */
data class GetSingUpResponce(
    @SerializedName("Respoce_Code")
    val respoce_Code: String,
    val token_id: String
)
