/*
 * Gson maps a reply's Response_Code and Token_Id JSON keys onto two strings.
 */
package com.lorlenor.quenchhungerapp.model

import com.google.gson.annotations.SerializedName

data class PutLoginValidationNewResponce(
    @SerializedName("Response_Code")
    val response_Code: String,
    @SerializedName("Token_Id")
    val token_Id: String
)
