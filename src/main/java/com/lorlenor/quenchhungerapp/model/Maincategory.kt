/*
 * Holds one category's id, name and image, each kept as a string.
 */
package com.lorlenor.quenchhungerapp.model

data class Maincategory(
    val cat_id: String,
    val cat_name: String,
    val img: String
)
