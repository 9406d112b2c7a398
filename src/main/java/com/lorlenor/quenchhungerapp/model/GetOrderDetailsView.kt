/*
 * Carries only a response code string for an order-details result.
 */
package com.lorlenor.quenchhungerapp.model

data class GetOrderDetailsView(
    val response_code: String
)
