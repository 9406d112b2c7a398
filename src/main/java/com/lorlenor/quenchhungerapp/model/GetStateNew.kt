package com.lorlenor.quenchhungerapp.model

/**
 * Equality compares both State_name and state_id, so matching ids alone aren't equal.
 */
data class GetStateNew(
    val State_name: String,
    val state_id: String
)
