package com.lorlenor.quenchhungerapp.model

/**
 * Both fields are non-null Strings, so the response code is text rather than a number.
 */
data class PutLoginValidationNewResponce(
    val Response_Code: String,
    val Token_Id: String
)
