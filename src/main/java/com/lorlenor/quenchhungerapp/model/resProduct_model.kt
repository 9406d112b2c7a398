/*
 * Same shape as registration_model, but Summary entries are SummaryProduct records.
 */
package com.lorlenor.quenchhungerapp.model

import com.google.gson.annotations.SerializedName

data class resProduct_model(
    @SerializedName("Summary")
    val summary: List<SummaryProduct>,
    val status: String
)
