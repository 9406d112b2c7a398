/*
 * Holds one city's id and name, both kept as strings.
 */
package com.lorlenor.quenchhungerapp.model

data class GetStateCity(
    val city_id: String,
    val city_name: String
)
