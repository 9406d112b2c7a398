/*
 * Holds an immutable list of GetForgetPassword entries together with a status string.
 */
package com.lorlenor.quenchhungerapp.model

data class forgotpwd(
    val Get_Forget_Password: List<GetForgetPassword>,
    val status: String
)
