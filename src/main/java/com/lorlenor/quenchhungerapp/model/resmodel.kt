/*
 * Immutable record of two ints and two strings, compared field-by-field.
 */
package com.lorlenor.quenchhungerapp.model

data class resmodel(
    val id: Int,
    val resId: String,
    val resName: String,
    val state: Int
)
