/*
 * Gson maps the JSON "Summary" array onto summary, while status is matched by its field name.
 */
package com.lorlenor.quenchhungerapp.model

import com.google.gson.annotations.SerializedName

data class promocode(
    @SerializedName("Summary")
    val summary: List<Summarypromo>,
    val status: String
)
