package com.lorlenor.quenchhungerapp.model

/**
 * Equality compares the Summary list element by element, then status, as data classes do.
 */
data class registration_model(
    val Summary: List<Summary>,
    val status: String
)
