package com.lorlenor.quenchhungerapp.model

/**
 * copy() is shallow, so a copy shares the same Summary list instance.
 */
data class promocode(
    val Summary: List<Summarypromo>,
    val status: String
)
