/*
 * Holds an immutable list of GetStateCity entries together with a status string.
 */
package com.lorlenor.quenchhungerapp.model

data class getcitydata(
    val get_State_city: List<GetStateCity>,
    val status: String
)
