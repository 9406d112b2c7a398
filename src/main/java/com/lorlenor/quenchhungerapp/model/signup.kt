/*
 * Gson maps a "data" object, a get_Sing_up_Responce list and a status here.
 */
package com.lorlenor.quenchhungerapp.model

import com.google.gson.annotations.SerializedName

data class signup(
    @SerializedName("data")
    val data: Data,
    val get_Sing_up_Responce: List<GetSingUpResponce>,
    val status: String
)
