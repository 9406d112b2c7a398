/*
 * Holds a state's id and name; the name is read from the JSON key State_name.
 */
package com.lorlenor.quenchhungerapp.model

import com.google.gson.annotations.SerializedName

data class GetStateNew(
    @SerializedName("State_name")
    val state_name: String,
    val state_id: String
)
