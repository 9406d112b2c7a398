package com.lorlenor.quenchhungerapp.model

/**
 * Equality and copy() compare both the offer list and status.
 */
data class getofferAdmin(
    val Get_OFFER_ADMIN_NEW: List<GetOFFERADMINNEW>,
    val status: String
)
