/*
 * Gson reads the getRecentPendingOrderFromCustomer array and status by matching the field names.
 */
package com.lorlenor.quenchhungerapp.model

data class pendingOrder(
    val getRecentPendingOrderFromCustomer: List<GetRecentPendingOrderFromCustomer>,
    val status: String
)
