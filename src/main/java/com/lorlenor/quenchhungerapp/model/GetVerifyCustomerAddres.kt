package com.lorlenor.quenchhungerapp.model

/**
 * Holds only Response_code, kept as a String, so callers compare text, not numbers.
 */
data class  GetVerifyCustomerAddres(val Response_code:String)
