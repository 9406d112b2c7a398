/*
 * Gson maps EventId and EventName onto camel-case properties; STATUS binds by its own name.
 */
package com.lorlenor.quenchhungerapp.model

import com.google.gson.annotations.SerializedName

data class GetEventtype(
    @SerializedName("EventId")
    val eventId: String,
    @SerializedName("EventName")
    val eventName: String,
    val STATUS: String
)
