/*
 * Gson reads the get_Delivery_Boy_Update_Loc array and status by matching the field names.
 */
package com.lorlenor.quenchhungerapp.model

data class profileupdate(
    val get_Delivery_Boy_Update_Loc: List<GetDeliveryBoyUpdateLoc>,
    val status: String
)
