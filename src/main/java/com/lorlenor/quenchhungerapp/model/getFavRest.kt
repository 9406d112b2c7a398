/*
 * Holds an immutable list of GetCustomerFavoritRestaurant entries together with a status string.
 */
package com.lorlenor.quenchhungerapp.model

data class getFavRest(
    val getCustomerFavoritRestaurant: List<GetCustomerFavoritRestaurant>,
    val status: String
)
