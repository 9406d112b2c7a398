/*
 * Gson fills the "Get_OFFER_ADMIN_NEW" JSON array into this list, alongside a status string.
 */
package com.lorlenor.quenchhungerapp.model

import com.google.gson.annotations.SerializedName

data class getofferAdmin(
    @SerializedName("Get_OFFER_ADMIN_NEW")
    val get_OFFER_ADMIN_NEW: List<GetOFFERADMINNEW>,
    val status: String
)
