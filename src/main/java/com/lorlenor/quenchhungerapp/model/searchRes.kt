/*
 * Gson fills this from a JSON object's "SummaryCat" array and status string.
 */
package com.lorlenor.quenchhungerapp.model

import com.google.gson.annotations.SerializedName

data class searchRes(
    @SerializedName("SummaryCat")
    val summaryCat: List<SummaryCat>,
    val status: String
)
