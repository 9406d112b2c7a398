package com.lorlenor.quenchhungerapp.model

/**
 * STATUS is kept as raw text, and no values are checked here.
 */
data class GetEventtype(
    val EventId: String,
    val EventName: String,
    val STATUS: String
)
