/*
 * Holds a single response code string under the property name responce_code.
 */
package com.lorlenor.quenchhungerapp.model

data class PutOrderReferalCode(
    val responce_code: String
)
