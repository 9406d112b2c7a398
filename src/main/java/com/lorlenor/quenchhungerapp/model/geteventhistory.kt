/*
 * Holds an immutable list of GetCustomerEventHistory entries together with a status string.
 */
package com.lorlenor.quenchhungerapp.model

data class geteventhistory(
    val getCustomerEventHistory: List<GetCustomerEventHistory>,
    val status: String
)
