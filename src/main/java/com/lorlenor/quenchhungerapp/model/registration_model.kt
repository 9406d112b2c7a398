/*
 * Gson fills summary from the Summary JSON key, beside status.
 */
package com.lorlenor.quenchhungerapp.model

import com.google.gson.annotations.SerializedName

data class registration_model(
    @SerializedName("Summary")
    val summary: List<Summary>,
    val status: String
)
