/*
 * Carries a single string field, total_Referal_code, with no Gson key renaming.
 */
package com.lorlenor.quenchhungerapp.model

data class GetOrderReferalCode(
    val total_Referal_code: String
)
