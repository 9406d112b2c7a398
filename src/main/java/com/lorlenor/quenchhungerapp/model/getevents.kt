/*
 * Holds an immutable list of GetEventtype entries together with a status string.
 */
package com.lorlenor.quenchhungerapp.model

data class getevents(
    val getEventtype: List<GetEventtype>,
    val status: String
)
