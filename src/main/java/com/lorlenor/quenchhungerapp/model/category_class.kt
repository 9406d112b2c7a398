/*
 * Gson fills summary from the JSON key "Summary", and fills status by its own field name.
 */
package com.lorlenor.quenchhungerapp.model

import com.google.gson.annotations.SerializedName

data class category_class(
    @SerializedName("Summary")
    val summary: List<Summarycategory>,
    val status: String
)
