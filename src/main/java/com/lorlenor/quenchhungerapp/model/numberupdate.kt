/*
 * Gson fills status and the updateCustomerDetail list from JSON keys spelled exactly like the
 * field names.
 */
package com.lorlenor.quenchhungerapp.model

data class numberupdate(
    val status: String,
    val updateCustomerDetail: List<UpdateCustomerDetail>
)
