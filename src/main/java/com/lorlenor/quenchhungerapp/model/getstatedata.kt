/*
 * Gson fills both fields from JSON keys spelled exactly like the field names.
 */
package com.lorlenor.quenchhungerapp.model

data class getstatedata(
    val get_state_new: List<GetStateNew>,
    val status: String
)
