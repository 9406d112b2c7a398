/*
 * Gson reads the Get_Order_Referal_Code JSON key into a list, plus two plain strings.
 */
package com.lorlenor.quenchhungerapp.model

import com.google.gson.annotations.SerializedName

data class referalcount(
    @SerializedName("Get_Order_Referal_Code")
    val get_Order_Referal_Code: List<GetOrderReferalCode>,
    val responce_code: String,
    val status: String
)
