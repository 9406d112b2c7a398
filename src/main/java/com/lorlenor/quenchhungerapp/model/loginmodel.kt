package com.lorlenor.quenchhungerapp.model

/**
 * component1 gives validation entries, component2 the response entries, component3 status.
 */
data class loginmodel(
    val Put_login__Validation_New: List<PutLoginValidationNew>,
    val Put_login__Validation_New_responce: List<PutLoginValidationNewResponce>,
    val status: String
)
