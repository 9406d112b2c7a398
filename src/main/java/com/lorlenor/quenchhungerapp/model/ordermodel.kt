/*
 * Gson reads the "Get_Order_Details_View" array into GetOrderDetailsView1 items, plus a status
 * string.
 */
package com.lorlenor.quenchhungerapp.model

import com.google.gson.annotations.SerializedName

data class ordermodel(
    @SerializedName("Get_Order_Details_View")
    val get_Order_Details_View: List<GetOrderDetailsView1>,
    val status: String
)
