package com.lorlenor.quenchhungerapp.model

import com.google.gson.annotations.SerializedName

/**
 * Get_Forget_Password must keep its exact casing to match the incoming key.
 */
data class forgotpwd(
    @SerializedName("Get_Forget_Password")
    val get_Forget_Password: List<GetForgetPassword>,
    val status: String
)
