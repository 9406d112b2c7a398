/*
 * Gson reads two JSON arrays into separate lists, next to a status string.
 */
package com.lorlenor.quenchhungerapp.model

import com.google.gson.annotations.SerializedName

data class loginmodel(
    @SerializedName("Put_login__Validation_New")
    val put_login__Validation_New: List<PutLoginValidationNew>,
    @SerializedName("Put_login__Validation_New_responce")
    val put_login__Validation_New_responce: List<PutLoginValidationNewResponce>,
    val status: String
)
