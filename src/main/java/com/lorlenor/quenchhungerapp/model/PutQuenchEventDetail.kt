/*
 * Holds a single response string in the capitalized property Responce.
 */
package com.lorlenor.quenchhungerapp.model

data class PutQuenchEventDetail(
    val Responce: String
)
