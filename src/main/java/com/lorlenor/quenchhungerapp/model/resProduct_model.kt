package com.lorlenor.quenchhungerapp.model

/**
 * Same shape as registration_model, but the list holds SummaryProduct items instead of Summary.
 */
data class resProduct_model(
    val Summary: List<SummaryProduct>,
    val status: String
)
