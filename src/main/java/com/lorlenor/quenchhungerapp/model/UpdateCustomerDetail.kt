/*
 * Holds a customer-update reply carrying only a code string.
 */
package com.lorlenor.quenchhungerapp.model

data class UpdateCustomerDetail(
    val responce_code: String
)
