/*
 * Pairs a list of GetAddMoreProduct entries with a status string.
 */
package com.lorlenor.quenchhungerapp.model

data class cartmore(
    val get_AddMore_Product: List<GetAddMoreProduct>,
    val status: String
)
