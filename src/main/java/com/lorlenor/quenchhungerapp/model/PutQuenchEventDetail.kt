package com.lorlenor.quenchhungerapp.model

import com.google.gson.annotations.SerializedName

/**
 * As a data class, equality and hashCode depend only on this one Responce string.
 */
data class PutQuenchEventDetail(
    @SerializedName("Responce")
    val responce: String
)
